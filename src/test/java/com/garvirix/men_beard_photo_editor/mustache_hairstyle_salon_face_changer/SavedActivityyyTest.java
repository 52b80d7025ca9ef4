/*
 * Checks that SavedActivityyy shows whatever image file its "path" extra names. It writes a blank
 * 30x20 JPEG into a temporary folder, opens the activity with that path and reads back the bitmap
 * its image view holds.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityyyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SavedActivityyy open(String path) {
        // setup() takes the activity through resume, so onCreate has already decoded the file.
        return Robolectric.buildActivity(SavedActivityyy.class, new Intent().putExtra("path", path)).setup().get();
    }

    private static Bitmap shown(SavedActivityyy saved) {
        return ((BitmapDrawable) saved.savedImage.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePictureSavedAtThePath() throws IOException {
        // newFile with a name fails if that file exists; the rule's fresh folder per test keeps
        // the name free.
        File jpeg = folder.newFile("saved.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // The content does not matter: JPEG keeps the dimensions exactly even where pixel
            // values shift, and only the dimensions are checked.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Bitmap shown = shown(open(jpeg.getPath()));
        assertEquals(30, shown.getWidth());
        // Matching 30 by 20 shows that the file was decoded at full size.
        assertEquals(20, shown.getHeight());
    }
}
