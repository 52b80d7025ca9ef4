/*
 * Lets the user lay a chosen hairstyle image over a photo passed in by the launching intent. The
 * user can move, scale and rotate the style with touch gestures, then capture the composed layout
 * and save it as a JPEG that can be shared. The horizontal list's adapter puts the picked drawable
 * on styleImage, and the touch listener edits imageMatrix, which both the on-screen overlay and
 * combineBitmaps use. A save click bumps saveCount and calls saveBitmap, which writes the file and
 * records saveDir and fileName for the share intent. Banner and interstitial ads load at start,
 * and an interstitial is shown at certain list positions and before a save when one is ready.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handles the four button clicks itself through View.OnClickListener; the touch, list and ad
 * callbacks are anonymous or inner classes that read and write this activity's fields.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * styleImage is the movable overlay; the other three are the save, share and photo-change
     * buttons wired in initButtons.
     */
    ImageView styleImage, saveButton, shareButton, changeBackButton;
    TextView doneText;
    /**
     * sourceBitmap starts as the incoming photo and is replaced by the composed result when done
     * is clicked; displayBitmap is what pickImage shows at start.
     */
    Bitmap sourceBitmap, displayBitmap;
    /**
     * imageMatrix is the live overlay transform, shown on styleImage and reused by combineBitmaps.
     * savedMatrix snapshots it when a gesture starts, so each move rebuilds from that snapshot
     * instead of compounding on the previous frame.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * startPoint is the one-finger anchor for drags; midPoint is the two-finger centre that
     * scaling pivots on.
     */
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger landed; each move divides the new spacing by it to get
     * the scale factor.
     */
    float oldDistance = 1f;
    /**
     * touchMode is 0 when idle, 1 for a one-finger drag and 2 for a pinch with rotation.
     */
    int touchMode = 0, bitmapWidth, bitmapHeight;
    RelativeLayout canvasLayout;
    /**
     * Set when a second finger goes down and cleared on any up or on a new first touch; rotation
     * during a move happens only while it is non-null.
     */
    float[] pointerCoords = null;
    /**
     * Angles in degrees from getRotationAngle; the overlay turns by currentAngle minus startAngle.
     */
    float startAngle = 0.0f, currentAngle = 0.0f;
    File beardEditorDir = new File(Environment.getExternalStorageDirectory().toString() + "/Beard Editor/");
    /**
     * saveDir and fileName are filled by saveBitmap and read by createShareIntent, so share points
     * at the file named by the last save attempt.
     */
    File saveDir, savedFile;
    String fileName, bitmapPath;
    /**
     * Counts saves since the last failed one; share is allowed once it is above 0.
     */
    int saveCount = 0;
    ImageView pickImage;
    ImageView doneButton;
    ImageView selectedImage;
    /**
     * Backs the adapter; a thumbnail's index in this list is the position passed to
     * loadAdAtInterval.
     */
    private List<HairstyleItem> hairstyles;
    RecyclerView styleList;
    HairstyleAdapter styleAdapter;
    /**
     * Drop animation played on the done button after a style is picked; fill-after holds its end
     * state until done clears it.
     */
    Animation dropAnimation;
    /**
     * Intent extras; the "bitmap" key carries either a file path string or a parcelled Bitmap.
     */
    Bundle extras;

    AdView adView;
    /**
     * Replaced by a fresh, loading instance after it is shown, by reloadInterstitial or
     * loadAdAtInterval.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order is ads, views, the incoming photo, buttons and gestures, the drop animation,
        // then the style list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before initAds so the ad views below load after MobileAds.initialize.
        MobileAds.initialize(this, getString(R.string.app_id));

        initAds();

        // styleImage must be found before initButtons, which attaches the gesture listener to it.
        styleImage = findViewById(R.id.setimagedesign);
        selectedImage = findViewById(R.id.selected_image);
        doneText = findViewById(R.id.donetext);

        pickImage = findViewById(R.id.pickImage);
        extras = getIntent().getExtras();
        // Bundle.getString returns null when the "bitmap" value is not a String, so a parcelled
        // Bitmap falls through to the branch below.
        bitmapPath = extras.getString("bitmap");

        // In both branches displayBitmap ends up as the same object as sourceBitmap, and that is
        // what pickImage shows.
        if (bitmapPath == null) {
            sourceBitmap = extras.getParcelable("bitmap");
            bitmapHeight -= 140;
            bitmapWidth += 20;
            displayBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);
            displayBitmap = sourceBitmap;
        }

        if (bitmapPath != null) {
            // decodeFile returns null when the path can't be decoded, and pickImage then shows no
            // bitmap.
            sourceBitmap = BitmapFactory.decodeFile(bitmapPath);
            bitmapHeight -= 140;
            bitmapWidth += 20;
            displayBitmap = sourceBitmap;
        }

        pickImage.setImageBitmap(displayBitmap);

        // doneButton is assigned here, before any thumbnail click in the list below can start its
        // animation.
        initButtons();
        initCanvas();

        // The animation is loaded once and reused for every style pick.
        dropAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        dropAnimation.reset();
        dropAnimation.setFillAfter(true);

        styleList = findViewById(R.id.horizontal_recycler_view);
        hairstyles = createHairstyleList();
        // The adapter gets the application context; its click handlers reach back into this
        // activity's fields directly.
        styleAdapter = new HairstyleAdapter(hairstyles, getApplication());
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        styleList.setLayoutManager(layoutManager);
        styleList.setAdapter(styleAdapter);

    }

    /* create List */
    public List<HairstyleItem> createHairstyleList() {
        // Builds the 147 thumbnails in display order. From w63 on, the entries are interleaved
        // rather than in numeric order. The position a thumbnail gets, and so whether
        // loadAdAtInterval shows an ad for it, follows this sequence and not the number in the
        // drawable name. Every label is an empty string.
        List<HairstyleItem> items = new ArrayList<HairstyleItem>();
        items.add(new HairstyleItem(R.drawable.w1, ""));
        items.add(new HairstyleItem(R.drawable.w2, ""));
        items.add(new HairstyleItem(R.drawable.w3, ""));
        items.add(new HairstyleItem(R.drawable.w4, ""));
        items.add(new HairstyleItem(R.drawable.w5, ""));
        items.add(new HairstyleItem(R.drawable.w6, ""));
        items.add(new HairstyleItem(R.drawable.w7, ""));
        items.add(new HairstyleItem(R.drawable.w8, ""));
        items.add(new HairstyleItem(R.drawable.w9, ""));
        items.add(new HairstyleItem(R.drawable.w10, ""));
        items.add(new HairstyleItem(R.drawable.w11, ""));
        items.add(new HairstyleItem(R.drawable.w12, ""));
        items.add(new HairstyleItem(R.drawable.w13, ""));
        items.add(new HairstyleItem(R.drawable.w14, ""));
        items.add(new HairstyleItem(R.drawable.w15, ""));
        items.add(new HairstyleItem(R.drawable.w16, ""));
        items.add(new HairstyleItem(R.drawable.w17, ""));
        items.add(new HairstyleItem(R.drawable.w18, ""));
        items.add(new HairstyleItem(R.drawable.w19, ""));
        items.add(new HairstyleItem(R.drawable.w20, ""));
        items.add(new HairstyleItem(R.drawable.w21, ""));
        items.add(new HairstyleItem(R.drawable.w22, ""));
        items.add(new HairstyleItem(R.drawable.w23, ""));
        items.add(new HairstyleItem(R.drawable.w24, ""));
        items.add(new HairstyleItem(R.drawable.w25, ""));
        items.add(new HairstyleItem(R.drawable.w26, ""));
        items.add(new HairstyleItem(R.drawable.w27, ""));
        items.add(new HairstyleItem(R.drawable.w28, ""));
        items.add(new HairstyleItem(R.drawable.w29, ""));
        items.add(new HairstyleItem(R.drawable.w30, ""));
        items.add(new HairstyleItem(R.drawable.w31, ""));
        items.add(new HairstyleItem(R.drawable.w32, ""));
        items.add(new HairstyleItem(R.drawable.w33, ""));
        items.add(new HairstyleItem(R.drawable.w34, ""));
        items.add(new HairstyleItem(R.drawable.w35, ""));
        items.add(new HairstyleItem(R.drawable.w36, ""));
        items.add(new HairstyleItem(R.drawable.w37, ""));
        items.add(new HairstyleItem(R.drawable.w38, ""));
        items.add(new HairstyleItem(R.drawable.w39, ""));
        items.add(new HairstyleItem(R.drawable.w40, ""));
        items.add(new HairstyleItem(R.drawable.w41, ""));
        items.add(new HairstyleItem(R.drawable.w42, ""));
        items.add(new HairstyleItem(R.drawable.w43, ""));
        items.add(new HairstyleItem(R.drawable.w44, ""));
        items.add(new HairstyleItem(R.drawable.w45, ""));
        items.add(new HairstyleItem(R.drawable.w46, ""));
        items.add(new HairstyleItem(R.drawable.w47, ""));
        items.add(new HairstyleItem(R.drawable.w48, ""));
        items.add(new HairstyleItem(R.drawable.w49, ""));
        items.add(new HairstyleItem(R.drawable.w50, ""));
        items.add(new HairstyleItem(R.drawable.w51, ""));
        items.add(new HairstyleItem(R.drawable.w52, ""));
        items.add(new HairstyleItem(R.drawable.w53, ""));
        items.add(new HairstyleItem(R.drawable.w54, ""));
        items.add(new HairstyleItem(R.drawable.w55, ""));
        items.add(new HairstyleItem(R.drawable.w56, ""));
        items.add(new HairstyleItem(R.drawable.w57, ""));
        items.add(new HairstyleItem(R.drawable.w58, ""));
        items.add(new HairstyleItem(R.drawable.w59, ""));
        items.add(new HairstyleItem(R.drawable.w60, ""));
        items.add(new HairstyleItem(R.drawable.w61, ""));
        items.add(new HairstyleItem(R.drawable.w62, ""));
        items.add(new HairstyleItem(R.drawable.w63, ""));
        // Example: w79 sits at index 63, w64 at 64 and w80 at 65, so tapping w80's thumbnail
        // triggers an ad.
        items.add(new HairstyleItem(R.drawable.w79, ""));
        items.add(new HairstyleItem(R.drawable.w64, ""));
        items.add(new HairstyleItem(R.drawable.w80, ""));
        items.add(new HairstyleItem(R.drawable.w65, ""));
        items.add(new HairstyleItem(R.drawable.w81, ""));
        items.add(new HairstyleItem(R.drawable.w66, ""));
        items.add(new HairstyleItem(R.drawable.w82, ""));
        items.add(new HairstyleItem(R.drawable.w67, ""));
        items.add(new HairstyleItem(R.drawable.w83, ""));
        items.add(new HairstyleItem(R.drawable.w68, ""));
        items.add(new HairstyleItem(R.drawable.w84, ""));
        items.add(new HairstyleItem(R.drawable.w69, ""));
        items.add(new HairstyleItem(R.drawable.w85, ""));
        items.add(new HairstyleItem(R.drawable.w70, ""));
        items.add(new HairstyleItem(R.drawable.w86, ""));
        items.add(new HairstyleItem(R.drawable.w71, ""));
        items.add(new HairstyleItem(R.drawable.w87, ""));
        items.add(new HairstyleItem(R.drawable.w72, ""));
        items.add(new HairstyleItem(R.drawable.w88, ""));
        items.add(new HairstyleItem(R.drawable.w73, ""));
        items.add(new HairstyleItem(R.drawable.w89, ""));
        items.add(new HairstyleItem(R.drawable.w74, ""));
        items.add(new HairstyleItem(R.drawable.w90, ""));
        items.add(new HairstyleItem(R.drawable.w75, ""));
        items.add(new HairstyleItem(R.drawable.w91, ""));
        items.add(new HairstyleItem(R.drawable.w76, ""));
        items.add(new HairstyleItem(R.drawable.w92, ""));
        items.add(new HairstyleItem(R.drawable.w77, ""));
        items.add(new HairstyleItem(R.drawable.w93, ""));
        items.add(new HairstyleItem(R.drawable.w78, ""));
        items.add(new HairstyleItem(R.drawable.w94, ""));
        items.add(new HairstyleItem(R.drawable.w106, ""));
        items.add(new HairstyleItem(R.drawable.w117, ""));
        items.add(new HairstyleItem(R.drawable.w95, ""));
        items.add(new HairstyleItem(R.drawable.w107, ""));
        items.add(new HairstyleItem(R.drawable.w118, ""));
        items.add(new HairstyleItem(R.drawable.w96, ""));
        items.add(new HairstyleItem(R.drawable.w108, ""));
        items.add(new HairstyleItem(R.drawable.w119, ""));
        items.add(new HairstyleItem(R.drawable.w97, ""));
        items.add(new HairstyleItem(R.drawable.w109, ""));
        items.add(new HairstyleItem(R.drawable.w98, ""));
        items.add(new HairstyleItem(R.drawable.w110, ""));
        items.add(new HairstyleItem(R.drawable.w120, ""));
        items.add(new HairstyleItem(R.drawable.w99, ""));
        items.add(new HairstyleItem(R.drawable.w111, ""));
        items.add(new HairstyleItem(R.drawable.w100, ""));
        items.add(new HairstyleItem(R.drawable.w112, ""));
        items.add(new HairstyleItem(R.drawable.w121, ""));
        items.add(new HairstyleItem(R.drawable.w101, ""));
        items.add(new HairstyleItem(R.drawable.w113, ""));
        items.add(new HairstyleItem(R.drawable.w122, ""));
        items.add(new HairstyleItem(R.drawable.w102, ""));
        items.add(new HairstyleItem(R.drawable.w114, ""));
        items.add(new HairstyleItem(R.drawable.w123, ""));
        items.add(new HairstyleItem(R.drawable.w103, ""));
        items.add(new HairstyleItem(R.drawable.w115, ""));
        items.add(new HairstyleItem(R.drawable.w104, ""));
        items.add(new HairstyleItem(R.drawable.w116, ""));
        items.add(new HairstyleItem(R.drawable.w124, ""));
        items.add(new HairstyleItem(R.drawable.w105, ""));
        items.add(new HairstyleItem(R.drawable.w125, ""));

        items.add(new HairstyleItem(R.drawable.w131, ""));
        items.add(new HairstyleItem(R.drawable.w136, ""));
        items.add(new HairstyleItem(R.drawable.w126, ""));
        items.add(new HairstyleItem(R.drawable.w132, ""));
        items.add(new HairstyleItem(R.drawable.w137, ""));
        items.add(new HairstyleItem(R.drawable.w127, ""));
        items.add(new HairstyleItem(R.drawable.w133, ""));
        items.add(new HairstyleItem(R.drawable.w138, ""));
        items.add(new HairstyleItem(R.drawable.w128, ""));
        items.add(new HairstyleItem(R.drawable.w134, ""));
        items.add(new HairstyleItem(R.drawable.w129, ""));
        items.add(new HairstyleItem(R.drawable.w135, ""));
        items.add(new HairstyleItem(R.drawable.w139, ""));
        items.add(new HairstyleItem(R.drawable.w130, ""));
        items.add(new HairstyleItem(R.drawable.w140, ""));
        items.add(new HairstyleItem(R.drawable.w146, ""));

        items.add(new HairstyleItem(R.drawable.w141, ""));
        items.add(new HairstyleItem(R.drawable.w147, ""));
        items.add(new HairstyleItem(R.drawable.w142, ""));
        items.add(new HairstyleItem(R.drawable.w148, ""));
        items.add(new HairstyleItem(R.drawable.w143, ""));
        items.add(new HairstyleItem(R.drawable.w149, ""));

        return items;
    }

    /**
     * Shows the interstitial and loads a new one when the picked position is 1 or a multiple of 5 up to 145.
     **/
    public void loadAdAtInterval(int position) {

        // Positions are zero-based adapter positions, so the first thumbnail (0) never triggers an
        // ad and the second (1) does. At most one branch matches per call. Each matching branch
        // shows the current instance, then swaps in a new one and starts loading it for the next
        // matching tap. With 147 entries, 145 is the next-to-last thumbnail.
        if (position == 1) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        }
        if (position == 5) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 10) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 15) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }

        if (position == 20) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 25) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 30) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 35) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 40) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 45) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 50) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 55) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 60) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }
        if (position == 65) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 70) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 75) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }

        if (position == 80) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 85) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 90) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 95) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 100) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 105) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 110) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 115) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 120) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 125) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 130) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 135) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 140) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }


        if (position == 145) {

            interstitialAd.show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        }

    }


    private void initButtons() {

        // All four buttons route through onClick, which switches on the view id.
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        changeBackButton = findViewById(R.id.change_back);
        changeBackButton.setOnClickListener(this);

        // Gesture handler for the overlay: one finger drags it, and two fingers scale it about
        // their midpoint and rotate it about the view's centre. Each event ends by pushing
        // imageMatrix to the view.
        styleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView imageView = (ImageView) v;
                // Raises the overlay above its siblings in its parent on each touch event, so it
                // stays on top while being moved.
                styleImage.bringToFront();
                // ACTION_MASK strips the pointer index bits, so a second finger's down or up
                // reaches the POINTER_DOWN and POINTER_UP cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshot and anchor for the drag; each move is measured from this point,
                        // not from the previous move.
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                        pointerCoords = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A spacing of 10 or less leaves touchMode unchanged. A two-finger touch
                        // that starts that close keeps dragging with the first finger instead of
                        // scaling.
                        oldDistance = getFingerSpacing(event);
                        if (oldDistance > 10f) {
                            savedMatrix.set(imageMatrix);
                            computeMidPoint(midPoint, event);
                            touchMode = 2;
                        }
                        // Only whether this array exists matters during moves; startAngle is the
                        // reference that rotation is measured against.
                        pointerCoords = new float[4];
                        pointerCoords[0] = event.getX(0);
                        pointerCoords[1] = event.getX(1);
                        pointerCoords[2] = event.getY(0);
                        pointerCoords[3] = event.getY(1);
                        startAngle = getRotationAngle(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture outright, and the remaining
                        // finger moves nothing until a new ACTION_DOWN.
                        touchMode = 0;
                        pointerCoords = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example drag: down at (100, 200) and a move to (130, 180) translate the
                        // snapshot by (30, -20).
                        if (touchMode == 1) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - startPoint.x,
                                    event.getY() - startPoint.y);
                        } else if (touchMode == 2 && event.getPointerCount() == 2) {
                            float newDistance = getFingerSpacing(event);
                            imageMatrix.set(savedMatrix);
                            if (newDistance > 10f) {
                                // Example: fingers 100 px apart at POINTER_DOWN and 150 px apart
                                // now give 1.5. This is applied to the snapshot around midPoint,
                                // so the size tracks the current spread rather than compounding
                                // per event.
                                float scaleFactor = newDistance / oldDistance;
                                imageMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                            }
                            if (pointerCoords != null) {
                                currentAngle = getRotationAngle(event);
                                // Example: pointer 0 at (200, 100) and pointer 1 at (100, 100)
                                // give 0 degrees. Moving pointer 0 to (100, 200) gives atan2(100,
                                // 0) = 90, so the overlay turns 90 degrees about the view centre.
                                // That pivot comes from integer division, so a 301 px wide view
                                // pivots at x 150.
                                float rotateAngle = currentAngle - startAngle;
                                imageMatrix.postRotate(rotateAngle, imageView.getMeasuredWidth() / 2,
                                        imageView.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }
                imageView.setImageMatrix(imageMatrix);
                // Consuming every event keeps the gesture's later move and up events coming to
                // this listener.
                return true;
            }

            /**
             * Returns the angle in degrees of the line between the first two pointers.
             */
            private float getRotationAngle(MotionEvent event) {
                // atan2 keeps the quadrant, so results run from -180 to 180 degrees. Crossing that
                // seam shifts the difference by about 360, which is the same orientation on
                // screen.
                double deltaX = event.getX(0) - event.getX(1);
                double deltaY = event.getY(0) - event.getY(1);
                double radians = Math.atan2(deltaY, deltaX);
                return (float) Math.toDegrees(radians);
            }

            @SuppressLint("FloatMath")
            private float getFingerSpacing(MotionEvent event) {
                // Plain Euclidean distance; for example, pointers at (0, 0) and (30, 40) are 50
                // apart.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void computeMidPoint(PointF point, MotionEvent event) {
                // Average of the two pointers, written into the caller's PointF, so no new object
                // is made per event.
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });
    }

    private void initCanvas() {

        // The container whose drawing cache becomes the composed and saved image, so whatever it
        // lays out is what gets exported.
        canvasLayout = findViewById(R.id.ral1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Done captures the container as it looks now, shows that capture in selectedImage,
            // and composes sourceBitmap from it.
            case R.id.done:
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache(true);
                // createBitmap runs while the cache is still enabled, before the next line turns
                // it off, since turning it off destroys the cache.
                Bitmap bmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                canvasLayout.setDrawingCacheEnabled(false);

                // Stops the drop animation started when a style was picked.
                doneButton.clearAnimation();

                selectedImage.setImageBitmap(bmap);
                // The second argument is the bitmap just set on selectedImage, so both layers of
                // the composition come from the same capture, with the second drawn through
                // imageMatrix.
                sourceBitmap = combineBitmaps(bmap, ((BitmapDrawable) selectedImage.getDrawable()).getBitmap());

                break;

            case R.id.save:

                // When interstitialAd.isLoaded() is true, saving waits for the listener's onAdClosed()
                // callback after the ad; otherwise it runs at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The listener is attached to the same instance right after show, and its
                    // onAdClosed fires when the user dismisses the ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The count goes up before the save; saveBitmap resets it to 0 if
                            // writing fails.
                            saveCount++;
                            if (saveBitmap(getCanvasBitmap()))
                                Toast.makeText(MainActivity.this, "Picture saved to directory Beard Editor!", Toast.LENGTH_LONG).show();
                            // A shown interstitial can't be shown again, so a new one starts
                            // loading for the next save.
                            reloadInterstitial();
                        }
                    });
                } else {

                    saveCount++;
                    if (saveBitmap(getCanvasBitmap()))
                        Toast.makeText(MainActivity.this, "Picture saved to directory Beard Editor!!", Toast.LENGTH_LONG).show();
                    // Replaces the instance here too, even if its earlier load was still pending.
                    reloadInterstitial();

                }

                break;

            case R.id.share:
                // Share needs at least one save since the last failure, because the intent points
                // at the file recorded by saveBitmap.
                if (saveCount > 0)
                    startActivity(createShareIntent());
                else
                    Toast.makeText(MainActivity.this, "First save the picture then click share !", Toast.LENGTH_SHORT).show();
                break;

            case R.id.change_back:

                // Goes back to the photo picker and finishes this screen, so it does not stay on
                // the back stack.
                startActivity(new Intent(MainActivity.this, Select_Photo.class));
                finish();
                break;
            default:
                break;
        }

    }

    private Intent createShareIntent() {
        beardEditorDir = Environment.getExternalStorageDirectory();

        Uri shareUri = Uri.fromFile(new File(saveDir, fileName));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        return shareIntent;
    }


    /**
     * Writes the bitmap as a full-quality JPEG into "HairStyle Editor" on external storage, then
     * asks the media scanner to index it. Returns whether the file was written.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();

        // The folder is created on demand; mkdirs also creates any missing parents.
        saveDir = new File(extStorageDirectory + "/HairStyle Editor");

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        // The name is "Style" plus day, month and year digits, an underscore, then hour, minute
        // and second digits, plus ".jpg". Two saves within the same second therefore reuse one
        // name, and the later one replaces the earlier after the delete below.
        fileName = dateFormat.format(new Date());

        fileName = "Style" + fileName + ".jpg";

        File file = new File(saveDir.getAbsolutePath() + "/" + fileName);

        if (file.exists())
            file.delete();

        boolean saved = false;
        try {
            // The inner finally closes the stream even when compress or flush throws, and the
            // exception then reaches the outer catch.
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the top of the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            // Scans the new file so it shows up in the media store; the callback only logs the
            // path and the resulting Uri.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            // On success, opens SavedActivityyy with the file's absolute path under "path"; saved
            // becomes true only once that launch returns without an exception.
            Intent saveI = new Intent(MainActivity.this, SavedActivityyy.class);
            saveI.putExtra("path", (saveDir.getAbsolutePath() + "/" + fileName));
            startActivity(saveI);
            saved = true;

        } catch (Exception e) {
            // A failed write is reported and blocks share until a save works; the folder scan
            // below still runs.
            e.printStackTrace();
            saveCount = 0;
            Toast.makeText(this, "Picture could not be saved!", Toast.LENGTH_LONG).show();
        }

        // Also scans the folder itself, whether or not the write succeeded.
        MediaScannerConnection.scanFile(this, new String[]{saveDir.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });

        return saved;
    }

    public Bitmap getCanvasBitmap() {
        // Returns the view's cached bitmap and leaves the cache enabled, so the caller should use
        // it at once; saveBitmap compresses it immediately.
        canvasLayout.setDrawingCacheEnabled(true);
        return canvasLayout.getDrawingCache();
    }

    private Bitmap combineBitmaps(Bitmap b1, Bitmap b2) {
        // The output has b1's size and config, so any part of b2 that imageMatrix moves outside
        // those bounds is cut off.
        Bitmap combinedBitmap = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), b1.getConfig());
        Canvas combinedCanvas = new Canvas(combinedBitmap);
        // Side effect: pickImage now shows b1.
        pickImage.setImageBitmap(b1);
        // The identity matrix draws b1 at the origin, then b2 is drawn over it with the overlay's
        // current transform.
        combinedCanvas.drawBitmap(b1, new Matrix(), null);
        combinedCanvas.drawBitmap(b2, imageMatrix, null);
        return combinedBitmap;


    }

    private void initAds() {

        // The banner and the first interstitial are requested once here; later interstitials come
        // from reloadInterstitial and loadAdAtInterval.
        adView = findViewById(R.id.adView);
        // The banner request adds the emulator as a test device; the interstitial request below
        // does not.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);

        // The first interstitial starts loading here, so it can be ready for the first save or
        // list tap.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);

    }

    private void reloadInterstitial() {
        // Same setup as the interstitial in initAds; each call drops the reference to the previous
        // instance.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    @Override
    public void onPause() {
        // adView.pause() runs before super.onPause(), while onResume calls adView.resume() only
        // after super.onResume().
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is torn down before the activity's own teardown.
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // StartApp's back handler runs first, then the default one, which finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Adapter for the horizontal style strip; each row is one thumbnail, and tapping it applies
     * that style to the overlay.
     */
    public class HairstyleAdapter extends RecyclerView.Adapter<HairstyleAdapter.HairstyleViewHolder> {

        /**
         * Empty default until the constructor stores the caller's list itself.
         */
        List<HairstyleItem> items = Collections.emptyList();
        Context context;
        public HairstyleAdapter(List<HairstyleItem> items, Context context) {
            this.items = items;
            this.context = context;
        }


        @Override
        public HairstyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is ignored, since every row uses the same layout.
            return inflateViewHolder(parent, viewType);
        }

        public HairstyleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot false leaves adding the view to the RecyclerView, while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizental_menu, parent, false);
            return new HairstyleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HairstyleViewHolder holder, int position) {

            bindItem(holder, position);

        }

        public void bindItem(HairstyleViewHolder holder, final int position) {
            // The listener below captures this bind's position, so a recycled holder gets a new
            // listener with its current position on each bind.
            holder.thumbnail.setImageResource(items.get(position).imageResId);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad check runs first, then the style is applied. The overlay keeps its
                    // current imageMatrix, so a newly picked style appears with the previous drag,
                    // zoom and rotation.
                    loadAdAtInterval(position);
                    styleImage.setVisibility(View.VISIBLE);
                    styleImage.setImageResource(items.get(position).imageResId);
                    doneButton.startAnimation(dropAnimation);
                    styleList.setVisibility(View.VISIBLE);

                }
            });


        }

        @Override
        public int getItemCount() {
            // One row per entry from createHairstyleList.
            return items.size();
        }

        public class HairstyleViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            public HairstyleViewHolder(View v) {
                super(v);
                // The thumbnail is the R.id.imageview view in the row layout inflated in
                // inflateViewHolder.
                thumbnail = v.findViewById(R.id.imageview);
            }


        }

    }
}
