/*
 * Maps annotated entity classes onto SQLite tables through reflection. Each public operation first
 * calls prepareTable, which issues CREATE TABLE IF NOT EXISTS once per table per instance. It then
 * builds SQL from the class's instance fields in the order getDeclaredFields returns them. Field
 * values are bound as arguments, while the where text is spliced into the SQL as given. create
 * caches one instance per database name and replaces it when the cached handle is closed or points
 * elsewhere. Every SQL or reflection failure leaves as a DbException.
 */
package com.pelronor.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelronor.core.db.annotation.Column;
import com.pelronor.core.db.annotation.Table;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.core.exception.DbException;

/**
 * 简单的 SQLite 实体存取：表名取 @Table，列名取 @Column（没有则用字段名），所有列为 TEXT。
 * 每个数据库名只保留一个实例。
 */
public class DbManager {
	private static final String TAG = "DbManager";
	/**
	 * Shared across all callers and touched only inside the synchronized create.
	 */
	private static final Map<String, DbManager> INSTANCES = new HashMap<String, DbManager>();

	private final SQLiteDatabase db;
	private final boolean debug;
	/** 本实例中已执行过建表语句的表 */
	private final Set<String> createdTables = new HashSet<String>();

	private DbManager(Context context, String dbName, boolean debug) {
		// MODE_PRIVATE opens or creates the file in the context's database directory. The instance
		// holds this handle and no shown code closes it.
		this.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		this.debug = debug;
	}

	/**
	 * 取得数据库 dbName 的实例；缓存的实例对应的数据库已关闭或不再是 context 的数据库文件时
	 * （如 Robolectric 每个测试换一个数据目录）重新打开
	 */
	public static synchronized DbManager create(Context context, String dbName, boolean debug) {
		DbManager manager = INSTANCES.get(dbName);
		if (manager == null || !manager.db.isOpen()
				|| !manager.db.getPath().equals(context.getDatabasePath(dbName).getPath())) {
			manager = new DbManager(context, dbName, debug);
			INSTANCES.put(dbName, manager);
		}
		return manager;
	}

	/**
	 * SELECT * FROM 表 [WHERE where]，每行生成一个 cls 实例
	 */
	public <T> List<T> queryList(Class<T> cls, QueryCondition cond) throws DbException {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			// prepareTable runs first, so querying a table that does not exist yet creates it and
			// returns an empty list.
			String sql = "SELECT * FROM " + prepareTable(cls) + where(cond);
			log(sql);
			cursor = db.rawQuery(sql, null);
			List<Field> fields = fields(cls);
			while (cursor.moveToNext()) {
				// Entities need a public no-argument constructor, because getConstructor finds
				// only public ones. A missing constructor ends as a DbException.
				T item = cls.getConstructor().newInstance();
				for (Field field : fields) {
					// Fields whose column is not in the result keep their default value. Every
					// value is read as a string, so a field that is not a String makes field.set
					// throw.
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0) {
						field.set(item, cursor.getString(index));
					}
				}
				list.add(item);
			}
		} catch (Exception e) {
			throw wrap(e);
		} finally {
			// The cursor is closed even when mapping a row fails.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 插入实体的所有非静态字段
	 */
	public void insert(Object entity) throws DbException {
		try {
			String table = prepareTable(entity.getClass());
			List<Field> fields = fields(entity.getClass());
			StringBuilder columns = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			// One bound argument per field, in the same order as the columns. For example, fields
			// a and b give (a,b) VALUES (?,?) with args {a, b}.
			Object[] args = new Object[fields.size()];
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				columns.append(i == 0 ? "" : ",").append(columnName(field));
				marks.append(i == 0 ? "?" : ",?");
				args[i] = field.get(entity);
			}
			execute("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", args);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	/**
	 * UPDATE 表 SET 所有非静态字段 [WHERE where]，where 中的 "?" 绑定 cond 的 whereArgs
	 */
	public void update(Object entity, QueryCondition cond) throws DbException {
		try {
			String table = prepareTable(entity.getClass());
			List<Field> fields = fields(entity.getClass());
			StringBuilder sets = new StringBuilder();
			// Field values fill the first slots and where arguments the rest, matching the order
			// of the ? marks in SET and then WHERE. For example, two fields and one where argument
			// give {f1, f2, w1}.
			Object[] whereArgs = cond == null ? new Object[0] : cond.getWhereArgs();
			Object[] args = new Object[fields.size() + whereArgs.length];
			System.arraycopy(whereArgs, 0, args, fields.size(), whereArgs.length);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				sets.append(i == 0 ? "" : ",").append(columnName(field)).append("=?");
				args[i] = field.get(entity);
			}
			execute("UPDATE " + table + " SET " + sets + where(cond), args);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	/**
	 * DELETE FROM 表 [WHERE where]
	 */
	public void delete(Class cls, QueryCondition cond) throws DbException {
		try {
			// A null or blank condition deletes every row of the table.
			execute("DELETE FROM " + prepareTable(cls) + where(cond), new Object[0]);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	/** 返回表名，表不存在时创建 */
	private String prepareTable(Class<?> cls) throws DbException {
		Table table = cls.getAnnotation(Table.class);
		if (table == null) {
			throw new DbException("No @Table on " + cls.getName());
		}
		String name = table.value();
		// The set only skips repeated CREATE statements, so a table created earlier with other
		// columns is not altered.
		if (!createdTables.contains(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			List<Field> fields = fields(cls);
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ",").append(columnName(fields.get(i))).append(" TEXT");
			}
			// The name is added only after the statement succeeds, so a failed CREATE is tried
			// again on the next call.
			execute(sql.append(")").toString(), new Object[0]);
			createdTables.add(name);
		}
		return name;
	}

	private void execute(String sql, Object[] args) {
		log(sql);
		db.execSQL(sql, args);
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	private static String where(QueryCondition cond) {
		// A where that is only whitespace counts as no condition.
		if (cond == null || cond.getWhere() == null || cond.getWhere().trim().length() == 0) {
			return "";
		}
		return " WHERE " + cond.getWhere();
	}

	/** 非静态、非合成字段 */
	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				// setAccessible lets private fields be read and written.
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.value() : field.getName();
	}

	private static DbException wrap(Exception e) {
		// A DbException passes through unchanged. Any other exception is wrapped with its message,
		// and String.valueOf turns a null message into "null".
		return e instanceof DbException ? (DbException) e : new DbException(String.valueOf(e.getMessage()), e);
	}
}
