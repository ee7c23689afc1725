/*
 * Creates and versions the SQLite database of cached deal summaries, one row per deal keyed by the
 * deal's url.
 */
package com.amazon.ember.android.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DealSummaryDatabaseHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 4;

    public DealSummaryDatabaseHelper(Context context) {
        super(context, "deal_summaries", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE deal_summaries (key VARCHAR(1024) PRIMARY KEY, dealTitle TEXT, location TEXT, viewIntentUri TEXT, thumbnailUri TEXT, previewUri TEXT," +
                "buyingPrice TEXT, listPrice TEXT, currencySymbol TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from any older version drops the table and recreates it, so cached deals are
        // discarded rather than migrated. Raising DB_VERSION after a schema change is what
        // triggers this.
        db.execSQL("DROP TABLE IF EXISTS deal_summaries");
        onCreate(db);
    }
}
