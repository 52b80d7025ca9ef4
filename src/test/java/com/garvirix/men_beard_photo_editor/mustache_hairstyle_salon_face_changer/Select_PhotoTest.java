/*
 * Drives Select_Photo under Robolectric by clicking its buttons, feeding results back through
 * ShadowActivity.receiveResult and reading the next intent the activity started. setUp builds a
 * fresh activity for each test. click() checks the requested action and clears the
 * started-activity queue, so a later getNextStartedActivity sees only what onActivityResult
 * starts. The gallery case relies on GalleryProvider being registered before the result arrives.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class Select_PhotoTest {

    private Select_Photo activity;
    private ShadowActivity picker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Select_Photo.class).setup().get();
        picker = shadowOf(activity);
    }

    /** Clicks a button and returns the intent it started for a result. */
    private Intent click(int id, String action) {
        activity.findViewById(id).performClick();
        // The exact intent is kept so receiveResult can match it to its request code.
        Intent request = picker.getNextStartedActivityForResult().intent;
        // The request is among the started activities too; take it off so only what follows is left.
        picker.getNextStartedActivity();
        assertEquals(action, request.getAction());
        return request;
    }

    @Test
    public void galleryPickOpensTheEditorWithThePhotosPath() {
        // This must happen before receiveResult, because the path query runs inside
        // onActivityResult.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new GalleryProvider("/photos/face.jpg"));
        Intent pick = click(R.id.gallery, Intent.ACTION_PICK);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        picker.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        Intent editor = picker.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the resolved path string, not the content Uri.
        assertEquals("/photos/face.jpg", editor.getStringExtra("bitmap"));
    }

    @Test
    public void cameraShotOpensTheEditorWithTheBitmap() {
        Intent capture = click(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE);
        Bitmap shot = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

        // "data" is the extra Select_Photo reads for a camera result.
        picker.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        // assertSame requires that the same Bitmap object reaches the editor under "bitmap".
        assertSame(shot, picker.getNextStartedActivity().getParcelableExtra("bitmap"));
    }

    @Test
    public void cancelledPickStartsNothing() {
        // The cancel carries null data. The early return means it is never read, and any started
        // activity would fail assertNull.
        picker.receiveResult(click(R.id.gallery, Intent.ACTION_PICK), Activity.RESULT_CANCELED, null);
        assertNull(picker.getNextStartedActivity());
    }
}
