// Stand-in for aFinal's FinalDb (net.tsz.afinal): a small reflective SQLite mapper. One table per class (named after
// the class), one column per int/long/String field; the @Id field is the key, an int key being AUTOINCREMENT. All SQL it makes itself takes its values as parameters.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final Map<Context, FinalDb> DBS = new HashMap<Context, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		FinalDb finalDb = DBS.get(app);
		if (finalDb == null) {
			finalDb = new FinalDb(app);
			DBS.put(app, finalDb);
		}
		return finalDb;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (!Modifier.isStatic(f.getModifiers()) && (t == int.class || t == long.class || t == String.class)) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz + " has no @Id field");
	}

	private static boolean isAuto(Field id) {
		return id.getType() != String.class;
	}

	private synchronized String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		if (tables.add(clazz)) {
			Field id = idField(clazz);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			for (Field f : columns(clazz)) {
				sql.append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
				if (f.equals(id)) {
					sql.append(isAuto(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				sql.append(',');
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		return name;
	}

	/** The field values, leaving out an auto-increment key. */
	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		Field id = idField(entity.getClass());
		try {
			for (Field f : columns(entity.getClass())) {
				if (f.equals(id) && isAuto(id)) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Integer) {
					values.put(f.getName(), (Integer) v);
				} else if (v instanceof Long) {
					values.put(f.getName(), (Long) v);
				} else {
					values.put(f.getName(), (String) v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	/** Saves the entity and sets its int auto-increment key to the new row id (-1 when the insert fails). */
	public void saveBindId(Object entity) {
		long row = db.insert(table(entity.getClass()), null, values(entity));
		try {
			idField(entity.getClass()).setInt(entity, (int) row);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(Object entity) {
		Field id = idField(entity.getClass());
		try {
			db.update(table(entity.getClass()), values(entity), id.getName() + "=?",
					new String[] {String.valueOf(id.get(entity))});
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> T findById(Object id, Class<T> clazz) {
		String table = table(clazz);
		try (Cursor c = db.query(table, null, idField(clazz).getName() + "=?", new String[] {String.valueOf(id)},
				null, null, null)) {
			return c.moveToFirst() ? read(c, clazz) : null;
		}
	}

	/** where is an SQL condition given by the caller. */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		List<T> list = new ArrayList<T>();
		try (Cursor c = db.rawQuery("SELECT * FROM " + table(clazz) + " WHERE " + where, null)) {
			while (c.moveToNext()) {
				list.add(read(c, clazz));
			}
		}
		return list;
	}

	private static <T> T read(Cursor c, Class<T> clazz) {
		try {
			T entity = clazz.getDeclaredConstructor().newInstance();
			for (Field f : columns(clazz)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				if (f.getType() == int.class) {
					f.setInt(entity, c.getInt(i));
				} else if (f.getType() == long.class) {
					f.setLong(entity, c.getLong(i));
				} else {
					f.set(entity, c.getString(i));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
