/*
 * Defines the single locale table and builds it. onCreate runs the create statement and, when
 * given a Context, inserts one row with the device locale's country code and whether
 * MarketplaceManager supports it. onUpgrade drops the table and rebuilds it the same way, so
 * stored rows are replaced, not migrated.
 */
package com.amazon.ember.android.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.ember.android.localization.MarketplaceManager;

public class LocaleTable {

    // Database table
    public static final String TABLE_LOCALE = "locale";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_COUNTRY_CODE = "countryCode";
    public static final String COLUMN_IS_SUPPORTED = "isSupported";

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table " + TABLE_LOCALE + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_COUNTRY_CODE + " text not null, " + COLUMN_IS_SUPPORTED + " integer not null);";

    public static void onCreate(Context context, SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        // A null Context, such as a collected weak reference, leaves the new table empty instead
        // of failing.
        if (context != null) {
            String localeCountryCode = context.getResources().getConfiguration().locale.getCountry();
            ContentValues values = new ContentValues();
            values.put(COLUMN_COUNTRY_CODE, localeCountryCode);
            // Stored as 1 or 0 because the column is declared integer, so readers compare against
            // 1 rather than a boolean.
            values.put(COLUMN_IS_SUPPORTED,
                    MarketplaceManager.INSTANCE.isSupportedMarketplace(localeCountryCode) ? 1 : 0);
            database.insert(TABLE_LOCALE, null, values);
        }
    }

    public static void onUpgrade(Context context, SQLiteDatabase database, int oldVersion,
            int newVersion) {
        // Runs whatever the old and new version numbers are, so every upgrade discards existing
        // data before reseeding.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCALE);
        onCreate(context, database);
    }
}
