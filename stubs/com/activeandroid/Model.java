/* Stand-in for ActiveAndroid's Model: a row of the @Table of its subclass, keyed by an autoincrement Id. */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet, otherwise updates the row with its id. */
    public final Long save() {
        TableInfo table = TableInfo.get(getClass());
        SQLiteDatabase db = table.getDatabase();
        if (mId == null) {
            long id = db.insert(table.getTableName(), null, table.toValues(this));
            // A failed insert leaves the id null, whereas ActiveAndroid keeps -1.
            mId = id == -1 ? null : id;
        } else {
            db.update(table.getTableName(), table.toValues(this), TableInfo.ID + " = ?",
                    new String[] { mId.toString() });
        }
        return mId;
    }

    public final void loadFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(TableInfo.ID);
        mId = index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
        TableInfo.get(getClass()).load(this, cursor);
    }
}
