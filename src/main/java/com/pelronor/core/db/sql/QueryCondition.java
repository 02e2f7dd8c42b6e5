package com.pelronor.core.db.sql;

/**
 * 查询条件：where 字符串原样拼接在 WHERE 之后（可带 order by），为空时不加 WHERE
 */
public class QueryCondition {
	private String where;

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}
}
