// Stand-in for the StartApp ad SDK: there is no ad network here, so a back press shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void onBackPressed(Context context) {
    }
}
