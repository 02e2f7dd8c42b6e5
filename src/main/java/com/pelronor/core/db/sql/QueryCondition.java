package com.pelronor.core.db.sql;

/**
 * 查询条件：where 字符串原样拼接在 WHERE 之后（可带 order by），为空时不加 WHERE
 */
public class QueryCondition {
	private String where;
	/** where 中各 "?" 依次绑定的值（目前只有 update 绑定） */
	private Object[] whereArgs = new Object[0];

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public Object[] getWhereArgs() {
		return whereArgs;
	}

	/**
	 * The number of values must match the "?" in where. Called with no values, this stores an
	 * empty array.
	 */
	public void setWhereArgs(Object... whereArgs) {
		this.whereArgs = whereArgs;
	}
}
