/* Stand-in for ActiveAndroid's TableInfo: the table and @Column fields of a Model class, mapped by field type. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> sInfos = new HashMap<>();

    private final String mName;
    private final List<Field> mFields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        mName = table.name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    sqlType(field.getType());
                    field.setAccessible(true);
                    mFields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo info = sInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sInfos.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return mName;
    }

    /** The database, with this table created if it was not yet. */
    public SQLiteDatabase getDatabase() {
        // The table is created lazily, on the first access through this method, whereas
        // ActiveAndroid creates every model table when its database is first opened.
        return ActiveAndroid.openTable(this);
    }

    void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : mFields) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        db.execSQL(sql.append(')').toString());
        for (Field field : mFields) {
            Column column = field.getAnnotation(Column.class);
            if (column.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + mName + "_" + column.name()
                        + " ON " + mName + " (" + column.name() + ")");
            }
        }
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Field field : mFields) {
            String name = field.getAnnotation(Column.class).name();
            Object value = read(field, model);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else {
                values.put(name, (Double) value);
            }
        }
        return values;
    }

    void load(Model model, Cursor cursor) {
        for (Field field : mFields) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (type.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(index);
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else {
                value = cursor.getDouble(index);
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object read(Field field, Model model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Long.class || type == long.class || type == Integer.class || type == int.class
                || type == Boolean.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == Double.class || type == double.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }
}
