/*
 * Stores event records in one shared SQLite database and reads them back as EventData lists,
 * grouped by an event type string. Every public operation is synchronized on the single instance,
 * opens the database through getDatabase, which retries with growing delays, and closes it in a
 * finally block, so no connection stays open between calls. Failures in loading, saving and
 * deleting are logged and not thrown; loading then returns the rows parsed before the failure.
 * SQLiteOpenHelper calls onCreate and onUpgrade to build and rebuild the schema.
 */
package com.ironsource.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Log;

import com.ironsource.mediationsdk.events.EventData;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * The type Cache database which is used as a wrapper to the low level database table.
 *
 */
public final class CacheDatabase extends SQLiteOpenHelper {
    private final String tableName;
    private final String lookupColumn;
    /**
     * Total number of open attempts, counting the first one.
     */
    private final int maxRetries = 4;
    /**
     * Base pause in milliseconds, multiplied by the attempt number before each retry.
     */
    private final int retryDelayMs = 400;

    /**
     * Tries to open the database up to four times, pausing 400, 800 and then 1200 ms between
     * attempts (2400 ms in all); the fourth failure is rethrown to the caller.
     */
    private synchronized SQLiteDatabase getDatabase(boolean readwrite) {
        for (int i = 0; ; i++) {
            try {
                if (readwrite)
                    return this.getWritableDatabase();
                else
                    return this.getReadableDatabase();
            } catch (Throwable e) {
                // i + 1 is the number of attempts already made, so the error escapes only after
                // the last allowed attempt.
                if (i + 1 >= this.maxRetries)
                    throw e;
                SystemClock.sleep((i + 1) * this.retryDelayMs);
            }

        }
    }

    /**
     * Shared by every caller; created lazily by getInstance.
     */
    private static CacheDatabase instance;

    /**
     * return an instance of a CacheDatabase
     *
     * @param context   the context
     * @param tableName the database name
     * @param version   not used, the database is always opened with version 5
     * @return an instance of a CacheDatabase
     */
    public static synchronized CacheDatabase getInstance(Context context, String tableName, int version) {
        // Only the first call's context and name are used; later calls get the same instance
        // whatever they pass.
        if (instance == null) {
            // With the version fixed at 5, SQLiteOpenHelper calls onUpgrade only for a stored
            // database with a lower version.
            instance = new CacheDatabase(context, tableName, 5);
        }
        return instance;
    }

    private CacheDatabase(Context context, String tableName, int version) {
        // The tableName argument becomes the database file name here, separate from the tableName
        // field.
        super(context, tableName, null, version);
        this.tableName = NPStringFog.decode("");
        this.lookupColumn = NPStringFog.decode("");
    }

    /**
     * Gets events from the DB
     *
     * @return the data as an array list of @{EventData}.
     */
    public synchronized ArrayList<EventData> loadEvents(String eventType) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        ArrayList<EventData> dataArray = new ArrayList<>();
        try {
            // Reading needs only a read-only handle.
            database = getDatabase(false);
            // The event type is bound as the single selection argument rather than concatenated
            // into the SQL.
            cursor = database.query("", null, NPStringFog.decode(""), new String[]{eventType}, null, null, NPStringFog.decode(""));
            // An empty result skips the loop and returns the empty list.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // getColumnIndex returns -1 for an unknown column, which makes the getter
                    // throw; the catch below logs it.
                    int eventId = cursor.getInt(cursor.getColumnIndex(NPStringFog.decode("")));
                    long timestamp = cursor.getLong(cursor.getColumnIndex(NPStringFog.decode("")));
                    String additionalData = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));

                    // Text that is not a JSON object throws here, ending the loop while keeping
                    // the rows already added.
                    dataArray.add(new EventData(eventId, timestamp, new JSONObject(additionalData)));
                    cursor.moveToNext();
                }
                // Closed early; the finally block checks isClosed, so the cursor is not closed
                // twice.
                cursor.close();
            }
        } catch (Throwable throwable) {
            Log.e(NPStringFog.decode(""), "", throwable);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (database != null && database.isOpen())
                database.close();
        }
        return dataArray;
    }

    /**
     * Save events in the DB.
     *
     * @param events the events
     */
    public synchronized void saveEvents(List<EventData> events, String eventType) {
        // A null or empty list returns before any database is opened.
        if (events == null || events.isEmpty())
            return;

        SQLiteDatabase db = null;
        try {
            db = getDatabase(true);
            // Rows are inserted one by one without a transaction, so an exception partway through
            // keeps the rows already written.
            for (EventData event : events) {
                ContentValues values = null;
                // Null entries produce no values and are skipped by the check below.
                if (event != null) {
                    // Capacity matches the four columns put below.
                    values = new ContentValues(4);
                    values.put(NPStringFog.decode(""), event.getEventId());
                    values.put(NPStringFog.decode(""), event.getTimestamp());
                    values.put(NPStringFog.decode(""), eventType);
                    values.put(NPStringFog.decode(""), event.getAdditionalData());
                }

                if (db != null && values != null) {
                    db.insert(NPStringFog.decode(""), null, values);
                }
            }
        } catch (Throwable throwable) {
            Log.e(NPStringFog.decode(""), "", throwable);
        } finally {
            if (db != null && db.isOpen())
                db.close();
        }
    }

    /**
     * Delete events from the DB.
     */
    public synchronized void deleteEvents(String eventType) {
        SQLiteDatabase db = null;
        try {
            db = this.getDatabase(true);
            // Removes every row whose selection matches the bound event type.
            String selection = NPStringFog.decode("");
            String[] selectionArgs = {eventType};
            db.delete(NPStringFog.decode(""), selection, selectionArgs);
        } catch (Throwable throwable) {
            Log.e(NPStringFog.decode(""), "", throwable);
        } finally {
            if (db != null && db.isOpen())
                db.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        db.execSQL(NPStringFog.decode(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int aNew) {
        // Runs one statement on the stored schema, then onCreate builds the schema at the new
        // version.
        sqLiteDatabase.execSQL(NPStringFog.decode(""));
        this.onCreate(sqLiteDatabase);
    }
}
