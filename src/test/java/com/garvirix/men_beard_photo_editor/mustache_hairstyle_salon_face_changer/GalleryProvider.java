/*
 * Fakes the media provider for Robolectric tests. Once it is registered under
 * MediaStore.AUTHORITY, any query through the content resolver gets a fresh cursor with one DATA
 * row holding the constructor's path, whatever the Uri, projection or selection. Inserts, updates,
 * deletes and type lookups do nothing.
 */
package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stands for the device's media provider: answers every query with one row whose DATA column is
 * the given file's path. Register it for MediaStore.AUTHORITY.
 */
public class GalleryProvider extends ContentProvider {

    /**
     * The single value every query row returns; each test or run chooses it when registering the
     * provider.
     */
    private final String path;

    public GalleryProvider(String path) {
        this.path = path;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; there is nothing to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection is ignored and the column is fixed, so Select_Photo's
        // getColumnIndex(DATA) always finds index 0.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
