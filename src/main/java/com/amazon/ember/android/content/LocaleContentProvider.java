/*
 * Keeps the device's country code, and whether its marketplace is supported, in a locale table
 * exposed through a content provider so other components can read it. updateCurrentLocale clears
 * the table through the resolver and then inserts one row; printLocales reads the first row back
 * for debug logging. The provider's query and delete ignore the uri, projection and selection and
 * act on the whole table, insert replaces on conflict, and update is not supported.
 */
package com.amazon.ember.android.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.localization.MarketplaceManager;

/**
 * The content provider for the Canary/FireView App that saves the current local to storage so that can always be accessed by
 * the app.
 */
public class LocaleContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.amazon.ember.android.content.LocaleContentProvider";
    public static final String BASE_PATH = "locale";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    /**
     * Created in onCreate; each query, insert and delete opens the database through it.
     */
    private LocaleDatabaseHelper database;

    /**
     * Updates the current locale with a new locale represented by the country code in the locale database.
     */
    public static void updateCurrentLocale(Context context, String countryCode) {
        if (context != null) {
            // Delete the old values in the database
            deleteLocales(context);

            final ContentValues locale = new ContentValues();
            locale.put("countryCode", countryCode);
            // Support is stored as 1 or 0; LocaleItem.toString turns 1 into Yes.
            locale.put("isSupported", MarketplaceManager.INSTANCE.isSupportedMarketplace(countryCode) ? 1 : 0);

            // Set the new values in the database
            context.getContentResolver().insert(CONTENT_URI, locale);
        }
    }

    /**
     * Deletes the current locale from the database, effectively clearing it.
     */
    public static void deleteLocales(Context context) {
        if (context != null) {
            context.getContentResolver().delete(CONTENT_URI, null, null);
        }
    }

    /**
     * Print out the current locales, if any are available.
     */
    public static void printLocales(Context context) {
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            // Only the first row is read; an empty table or a null cursor logs nothing.
            if (cursor != null && cursor.moveToFirst()) {
                String countryCode = cursor.getString(cursor.getColumnIndex("countryCode"));
                int isSupportedMarketplace = cursor.getInt(cursor.getColumnIndex("isSupported"));
                cursor.close();

                LocaleItem locale = new LocaleItem();
                locale.isSupported = isSupportedMarketplace;
                locale.locale = countryCode;
                ALog.debug(locale.toString());
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Constructing the helper doesn't open the database; it opens on the first
        // getReadableDatabase or getWritableDatabase call.
        database = new LocaleDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        SQLiteDatabase db = database.getReadableDatabase();
        // Projection, selection and sort order are ignored, so every column of every row is
        // returned.
        Cursor cursor = db.query("locale", null, null, null, null, null, null);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        // CONFLICT_REPLACE overwrites a row that clashes on a unique key instead of failing. The
        // returned uri is the relative locale/<rowId>, with -1 as the id if the insert failed.
        long id = db.insertWithOnConflict("locale", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.parse(BASE_PATH + "/" + id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Selection is ignored, so every delete empties the table; observers of the uri are
        // notified either way.
        int rowsDeleted = db.delete("locale", null, null);
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Writes go through delete followed by insert, so any update call throws.
        throw new UnsupportedOperationException();
    }

    public static class LocaleItem {
        public String locale;
        public int isSupported;

        public String toString() {
            // Example: locale "US" with isSupported 1 prints [Locale: US - Supported: Yes]; any
            // value other than 1 prints No.
            return String.format("[Locale: %s - Supported: %s]", locale, isSupported == 1 ? "Yes" : "No");
        }
    }
}
