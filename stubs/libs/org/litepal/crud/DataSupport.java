// Stand-in for LitePal (org.litepal), which no registry serves: the members this app calls, over android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Base class of a stored model. A model's table is its class's simple name in lower case, with an
 * auto "id" column and one column per non-static, non-transient field of type String, int, long,
 * boolean, double or float (boxed forms too). The database and each table are made on first use.
 */
public class DataSupport {

    /**
     * The name is fixed; unlike LitePal, this stub never reads the dbname from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<String> tables = new HashSet<>();

    /** The row id once saved or found; 0 before. */
    private long baseObjId;

    /** Inserts the object, or updates its row when it is already saved. */
    public boolean save() {
        synchronized (DataSupport.class) {
            return saveLocked();
        }
    }

    private boolean saveLocked() {
        try {
            SQLiteDatabase database = open(getClass());
            ContentValues values = toValues(this);
            if (isSaved() && database.update(tableName(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            // Not saved yet, or its row was deleted since: insert it.
            long id = database.insert(tableName(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Writes this object's values into every row matching the conditions (the first a where clause
     * with '?', the rest its arguments; none means all rows). Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            SQLiteDatabase database = open(getClass());
            // Every column is written, fields at their default value included, unlike LitePal's
            // updateAll, which skips those unless setToDefault names them.
            return database.update(tableName(getClass()), toValues(this), where(conditions), whereArgs(conditions));
        }
    }

    /** The first stored row of the model (lowest id), or null when there is none. */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase database = open(modelClass);
        Cursor cursor = database.query(tableName(modelClass), null, null, null, null, null, "id ASC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else {
                    value = cursor.getFloat(index);
                }
                field.set(model, value);
            }
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
    }

    /** Deletes the model's rows matching the conditions (none means all). Returns how many. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase database = open(modelClass);
        return database.delete(tableName(modelClass), where(conditions), whereArgs(conditions));
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields: declared up to DataSupport, not static, not transient, of a column type, not "id". */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, ((Number) value).doubleValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Opens the database on first use and makes the model's table if it is not there yet. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (db == null || !db.isOpen() || dbContext != context) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        String table = tableName(modelClass);
        if (!tables.contains(table)) {
            // Tables are made per model on first use, not from litepal.xml's mapping list. IF NOT
            // EXISTS means a field added later never gets a column, unlike LitePal, which alters
            // tables when litepal.xml's version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            tables.add(table);
        }
        return db;
    }
}
