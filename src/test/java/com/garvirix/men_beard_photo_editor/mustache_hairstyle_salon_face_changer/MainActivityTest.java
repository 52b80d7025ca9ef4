/*
 * Checks MainActivity under Robolectric through its views, fields and buttons. Helpers open an
 * editor with a real red PNG path, read the bitmap an ImageView shows, build multi-pointer
 * MotionEvents and compare image matrices within a tolerance. The tests cover loading, the style
 * strip, the touch gestures on the overlay, the done snapshot, saving to external storage, sharing
 * and leaving the screen.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so each photo file
     * belongs to one test only.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity open(Intent intent) {
        // setup() runs create, start, resume and visible, so layout has happened and views have
        // sizes before any assertion.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the editor as the gallery pick does, with the path of a red 40x30 photo. */
    private MainActivity openWithPhoto() throws IOException {
        // Every pixel is red, so later checks can sample any point, such as (5,5) or the middle of
        // a saved JPEG.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A path String under "bitmap" is what Select_Photo's gallery branch sends.
        return open(new Intent().putExtra("bitmap", file.getPath()));
    }

    private static Bitmap shown(ImageView view) {
        // The cast assumes the view holds a BitmapDrawable; a ClassCastException here means it
        // shows some other drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static MotionEvent touch(int action, float... xy) {
        // Values are read as x,y pairs, so touch(ACTION_MOVE, 75, 100, 225, 100) makes pointers 0
        // and 1 at (75,100) and (225,100). An odd trailing value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the coords come metaState 0, buttonState 0, x and y precision 1, then deviceId,
        // edgeFlags, source and flags, all 0. The action has no pointer index bits.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void assertMatrix(Matrix expected, ImageView view) {
        float[] want = new float[9], got = new float[9];
        expected.getValues(want);
        view.getImageMatrix().getValues(got);
        // All nine values are compared within 0.001 to absorb float rounding from the chained post
        // operations.
        assertArrayEquals(want, got, 1e-3f);
    }

    @Test
    public void showsThePhotoFromAPathOrACameraBitmap() throws IOException {
        Bitmap fromFile = shown(openWithPhoto().pickImage);
        // A width of 40 shows that the file was decoded at its own size.
        assertEquals(40, fromFile.getWidth());
        assertEquals(Color.RED, fromFile.getPixel(5, 5));

        Bitmap shot = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // assertSame requires that the camera Bitmap object itself is shown.
        assertSame(shot, shown(open(new Intent().putExtra("bitmap", shot)).pickImage));
    }

    @Test
    public void stripHoldsEveryStyleAndATapShowsIt() throws IOException {
        MainActivity editor = openWithPhoto();
        // 147 is the number of styles the adapter must report; changing the style list means
        // changing this count.
        assertEquals(147, editor.styleList.getAdapter().getItemCount());
        MainActivity.HairstyleAdapter.HairstyleViewHolder first =
                (MainActivity.HairstyleAdapter.HairstyleViewHolder) editor.styleList.findViewHolderForAdapterPosition(0);
        // sameAs compares size and every pixel, so the thumbnail must match the decoded resource
        // exactly.
        assertTrue(shown(first.thumbnail).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.w1)));

        // Position 1 is one that would show an interstitial; with no ad network none shows.
        editor.styleList.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(View.VISIBLE, editor.styleImage.getVisibility());
        assertTrue(shown(editor.styleImage).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.w2)));
        // assertSame requires that the done button runs the activity's own dropAnimation instance.
        assertSame(editor.dropAnimation, editor.doneButton.getAnimation());
    }

    @Test
    public void touchDragsPinchesRotatesAndStopsOnLift() throws IOException {
        MainActivity editor = openWithPhoto();
        editor.styleList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling the main looper runs work posted by the click, so the overlay is laid out and
        // measured before the touches.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView style = editor.styleImage;

        style.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        style.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        Matrix expected = new Matrix();
        // One finger moving from (10,10) to (40,30) gives a pure translation of (30,20).
        expected.postTranslate(30, 20);
        assertMatrix(expected, style);

        // Fingers 100px apart around (150,100) spread to 150px: scale 1.5 about that midpoint.
        style.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        style.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 75, 100, 225, 100));
        // A copy is used because the rotation check below expects the matrix without the 1.5
        // scale. Later moves are measured against the matrix as it stood at POINTER_DOWN.
        Matrix pinched = new Matrix(expected);
        pinched.postScale(1.5f, 1.5f, 150, 100);
        assertMatrix(pinched, style);

        // The finger line turns from 180 to -90 degrees at the same spacing: rotation only.
        style.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
        // -270 is -90 minus 180. The pivot is the view's centre, from integer-divided measured
        // sizes, not the fingers' midpoint.
        expected.postRotate(-270, style.getMeasuredWidth() / 2, style.getMeasuredHeight() / 2);
        assertMatrix(expected, style);

        style.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 150, 50, 150, 150));
        // These points would be a large drag and spread. The unchanged matrix shows that lifting a
        // finger ended the gesture.
        style.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 300, 300));
        assertMatrix(expected, style);
    }

    @Test
    public void doneSnapshotsTheCanvasIntoBothImages() throws IOException {
        MainActivity editor = openWithPhoto();
        editor.findViewById(R.id.done).performClick();

        Bitmap snapshot = shown(editor.selectedImage);
        // The snapshot must be exactly the canvas layout's size, and the same Bitmap object must
        // go to both image views.
        assertEquals(editor.canvasLayout.getWidth(), snapshot.getWidth());
        assertEquals(editor.canvasLayout.getHeight(), snapshot.getHeight());
        assertSame(snapshot, shown(editor.pickImage));
    }

    /** Saves once and returns the file written, checking the one screen started and the toast. */
    private File save(MainActivity editor) {
        editor.findViewById(R.id.save).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent shown = shadow.getNextStartedActivity();
        assertEquals(SavedActivityyy.class.getName(), shown.getComponent().getClassName());
        // Each save must start exactly one screen.
        assertNull(shadow.getNextStartedActivity());
        File file = new File(shown.getStringExtra("path"));
        // The folder is fixed under the external storage root. The toast text must match exactly
        // as written.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "HairStyle Editor"), file.getParentFile());
        assertTrue(file.isFile());
        assertEquals("Picture saved to directory Beard Editor!!", ShadowToast.getTextOfLatestToast());
        return file;
    }

    @Test
    public void saveWritesTheCanvasAsAJpeg() throws IOException {
        MainActivity editor = openWithPhoto();
        File file = save(editor);

        // For example "Style12345678_123456.jpg" matches: eight digits, an underscore, six digits.
        assertTrue(file.getName().matches("Style\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(editor.canvasLayout.getWidth(), saved.getWidth());
        assertEquals(editor.canvasLayout.getHeight(), saved.getHeight());
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG is lossy, so exact Color.RED is not required. The thresholds still prove that the
        // red photo fills the middle.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
    }

    @Test
    public void saveThatCannotWriteShowsNoPictureAndNoShare() throws IOException {
        MainActivity editor = openWithPhoto();
        // A plain file where the folder should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HairStyle Editor").createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Picture could not be saved!", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.share).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("First save the picture then click share !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheLastSavedFileOnlyAfterASave() throws IOException {
        MainActivity editor = openWithPhoto();
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.share).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals("First save the picture then click share !", ShadowToast.getTextOfLatestToast());

        save(editor);
        // Two saves before sharing prove that share sends the latest file, not the first one.
        File file = save(editor);
        editor.findViewById(R.id.share).performClick();
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void changePhotoOpensThePickerAndBackCloses() throws IOException {
        MainActivity editor = openWithPhoto();
        editor.findViewById(R.id.change_back).performClick();
        assertEquals(Select_Photo.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that change_back closes the editor after starting the picker.
        assertTrue(editor.isFinishing());

        MainActivity other = openWithPhoto();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
