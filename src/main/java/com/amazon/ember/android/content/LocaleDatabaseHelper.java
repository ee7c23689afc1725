/*
 * Opens the SQLite database that holds locale rows and passes its create and upgrade callbacks to
 * LocaleTable's static methods. Each call gets the Context this helper was built with, so the
 * table can read the device locale.
 */
package com.amazon.ember.android.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;

public class LocaleDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "localetable.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Held weakly so the helper does not keep the Context alive; get() can return null once it is
     * collected, and LocaleTable then skips its seed row.
     */
    private WeakReference<Context> contextRef;

    public LocaleDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        LocaleTable.onCreate(contextRef.get(), database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
            int newVersion) {
        LocaleTable.onUpgrade(contextRef.get(), database, oldVersion, newVersion);
    }

}
