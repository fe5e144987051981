/*
 * A content provider used only for its startup hook: onCreate stores the context, registers the
 * activity lifecycle callbacks and then marks them initialized, while every data operation is a
 * stub.
 */
package com.ironsource.lifecycle;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ironsource.environment.ContextProvider;

/**
 * Started with the app (declared in the manifest): registers ActivityLifecycleManager for every
 * activity and hands the app's context to ContextProvider.
 */
public final class IronsourceLifecycleProvider extends ContentProvider {

    public static boolean isInitialized() {
        return ActivityLifecycleManager.initialized.get();
    }

    @Override
    public boolean onCreate() {
        // The context goes to ContextProvider before the callbacks are registered, so it is
        // already set when they first run.
        ContextProvider.getInstance().updateAppContext(getContext());
        ((Application) getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        // Set last, so isInitialized turns true only after registration has happened.
        ActivityLifecycleManager.initialized.set(true);
        // Returning true reports a successful load to the system.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No data is exposed: queries and type lookups return null, and changes report zero rows.
        return null;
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
