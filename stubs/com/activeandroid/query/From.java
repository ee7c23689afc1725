/* Stand-in for ActiveAndroid's From: the table, WHERE and ORDER BY of a select or delete; values are bound as parameters. */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds and runs a select or a delete with only where and orderBy clauses. A delete's execute
 * returns an empty list here, where ActiveAndroid's returns null.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mArgs = new ArrayList<>();
    private String mWhere;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** Clauses of several calls are joined with AND. */
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? "(" + clause + ")" : mWhere + " AND (" + clause + ")";
        for (Object arg : args) {
            mArgs.add(arg == null ? null : arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The matching rows of a select; a delete removes them and yields an empty list. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            TableInfo table = TableInfo.get(mType);
            table.getDatabase().delete(table.getTableName(), mWhere, args());
            return Collections.emptyList();
        }
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String[] args() {
        return mArgs.toArray(new String[0]);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        TableInfo table = TableInfo.get(mType);
        Cursor cursor = table.getDatabase().query(table.getTableName(), null, mWhere, args(), null, null, mOrderBy, limit);
        try {
            List<T> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                T model = (T) mType.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                rows.add(model);
            }
            return rows;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + mType.getName(), e);
        } finally {
            cursor.close();
        }
    }
}
