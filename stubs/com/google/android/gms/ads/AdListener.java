// Stand-in for the Google Mobile Ads SDK: ad events; onAdClosed() is called when a shown ad is closed.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
