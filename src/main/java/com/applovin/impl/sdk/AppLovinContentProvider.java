/*
 * onCreate hands the provider's context to AppLovinContentProviderUtils, which is what lets it
 * cache images and build their URIs. openFile maps the URI's last path segment to a file in the
 * shared cache folder and always opens it read-only. The query, insert, delete and update
 * operations do nothing and return null or 0.
 */
package com.applovin.impl.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** Serves the files that AppLovinContentProviderUtils caches, read-only, to the apps it grants them to. */
public class AppLovinContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        AppLovinContentProviderUtils.setContext(getContext());
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored. A name that matches no cached file makes open throw
        // FileNotFoundException.
        return ParcelFileDescriptor.open(AppLovinContentProviderUtils.getCachedFile(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Always JPEG, since cacheJPEGImageWithFileName is the only writer of this folder.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
