/*
 * The provider must be registered before the result is delivered, because Select_Photo queries it
 * inside onActivityResult. The pick intent is taken from the launcher's shadow and handed back, so
 * the gallery branch runs. The editor is then built from the intent the launcher queued.
 * writeScreen draws each window's decor view into an ARGB bitmap and saves it as a PNG.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric, not a test: opens the launcher, answers its gallery pick
 * with the file given as -Dphoto, opens the editor it asks for, and writes a PNG of each screen
 * into target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws IOException {
        // Without -Dphoto, getProperty returns null and new File(null) throws
        // NullPointerException, so the run stops before any screen is drawn.
        String photo = new File(System.getProperty("photo")).getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new GalleryProvider(photo));

        Select_Photo picker = Robolectric.buildActivity(Select_Photo.class).setup().get();
        writeScreen(picker, "select_photo");

        picker.findViewById(R.id.gallery).performClick();
        ShadowActivity host = shadowOf(picker);
        // receiveResult matches the result to its request by this exact intent, so the started
        // intent itself is passed back rather than a new one.
        Intent pick = host.getNextStartedActivityForResult().intent;
        host.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

        // This is the intent Select_Photo started, so the editor gets the path string under
        // "bitmap".
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, host.getNextStartedActivity()).setup().get();
        writeScreen(editor, "editor");
    }

    private static void writeScreen(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup(). A zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // FileOutputStream does not create directories, so target/ must already exist under the
        // working directory.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
