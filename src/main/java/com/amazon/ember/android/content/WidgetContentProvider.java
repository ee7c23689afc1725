/*
 * Exposes one SQLite table through a content provider: query returns a cursor that watches
 * CONTENT_URI, delete removes matching rows and notifies, and insert and update throw. onCreate
 * must run before either data method, since both open the helper it creates. triggerUpdate lets
 * code that writes the table elsewhere send the same notification, so observers of cursors from
 * query learn of the change.
 */
package com.amazon.ember.android.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the cached deal summaries (table deal_summaries, filled by DealSummaryUpdaterService) to
 * the external launcher widget at content://AUTHORITY/deals. Read and delete only.
 */
public class WidgetContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.amazon.ember.android.content.WidgetContentProvider";
    public static final String BASE_PATH = "deals";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);
    private static final String TABLE = "deal_summaries";

    private DealSummaryDatabaseHelper database;

    /**
     * Tells observers of the feed (the widget) that the deal summaries changed.
     */
    public static void triggerUpdate(Context context) {
        if (context != null) {
            context.getContentResolver().notifyChange(CONTENT_URI, null);
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the helper is only constructed here, and
        // query or delete ask it for a database.
        database = new DealSummaryDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = database.getReadableDatabase();
        // The uri is not matched, so every uri routed here reads this one table, with the caller's
        // projection, selection and sort order passed on to SQLite unchanged.
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering on CONTENT_URI rather than the passed uri lets triggerUpdate reach this
        // cursor whatever uri the caller queried with.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        int rowsDeleted = db.delete(TABLE, selection, selectionArgs);
        // The notification goes to the uri the caller passed, which reaches cursors from query
        // when that uri is CONTENT_URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
