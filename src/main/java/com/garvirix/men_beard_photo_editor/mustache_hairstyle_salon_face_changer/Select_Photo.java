/*
 * Starts the edit flow: each button launches an outside activity for a result, either the gallery
 * picker or the camera. onActivityResult turns that answer into an intent for MainActivity. A
 * gallery answer is a content Uri, which the content resolver turns into a file path string. A
 * camera answer carries a small Bitmap in its "data" extra. Both travel under the same "bitmap"
 * extra, so the editor must tell them apart by type.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen: picks a photo from the gallery or the camera and opens the editor with it.
 */
public class Select_Photo extends Activity implements View.OnClickListener {

    /**
     * Request codes; onActivityResult treats any code other than PICK_GALLERY as a camera result.
     */
    static final int PICK_GALLERY = 1, PICK_CAMERA = 2;
    Button galleryButton, cameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        galleryButton = findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);

        cameraButton = findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_GALLERY);
                break;
            case R.id.camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * The editor reads the "bitmap" extra as a file path String (gallery) or a Bitmap (camera).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back here, possibly with null data, so it returns before data is
        // read and no editor opens.
        if (resultCode != RESULT_OK)
            return;

        Intent editI = new Intent(Select_Photo.this, MainActivity.class);
        if (requestCode == PICK_GALLERY) {
            // Asks only for the DATA column, the image's file path, and reads it from the cursor's
            // first row.
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null);
            cursor.moveToFirst();
            editI.putExtra("bitmap", cursor.getString(cursor.getColumnIndex(column[0])));
            cursor.close();
        } else {
            // A capture intent without an output Uri returns its picture as a Parcelable under
            // "data", which is passed on as is.
            editI.putExtra("bitmap", (Bitmap) data.getExtras().getParcelable("data"));
        }
        startActivity(editI);
    }
}
