/*
 * Stand-in for the device's media store (the system content provider behind the authority
 * "media"), which Robolectric lacks. It keeps the pictures added to it with insert (the file's
 * path in _data and its album in bucket_display_name), answers the images and thumbnails queries
 * with the columns asked for, newest first (each picture is its own thumbnail), and opens the
 * files it lists.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The media store's pictures, in the order they were added.
 */
public class MediaStoreProvider extends ContentProvider {

    private final List<ContentValues> pictures = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Adds a picture and gives its uri (the images uri and the picture's id).
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues picture = new ContentValues(values);
        picture.put("_id", String.valueOf(pictures.size() + 1));
        picture.put("image_id", picture.getAsString("_id"));
        pictures.add(picture);
        return Uri.withAppendedPath(uri, picture.getAsString("_id"));
    }

    /**
     * Every picture, newest first, with the columns asked for.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = pictures.size() - 1; i >= 0; i--) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = pictures.get(i).get(columns[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Opens the file of the picture the uri's last segment names, for reading.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * The picture's type, from its file name (image/png for a .png).
     */
    @Override
    public String getType(Uri uri) {
        try {
            return URLConnection.guessContentTypeFromName(path(uri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** The file of the picture the uri's last segment names. */
    private synchronized String path(Uri uri) throws FileNotFoundException {
        int id = Integer.parseInt(uri.getLastPathSegment());
        if (id < 1 || id > pictures.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return pictures.get(id - 1).getAsString("_data");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
