/*
 * Shows a saved picture: onCreate inflates the layout, then decodes the file named by the "path"
 * extra and puts the bitmap in the image view. MainActivityTest expects the editor's save to start
 * this screen with that extra.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture saved at the path passed in the "path" extra.
 */
public class SavedActivityyy extends Activity {

    ImageView savedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        savedImage = findViewById(R.id.saved_image);
        // decodeFile runs on the main thread during onCreate and decodes the whole file at full
        // size, with no sampling options.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
