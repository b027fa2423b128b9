/*
 * Input of DialectColumnType2SQLKey: a JDBC type code and an extra string; the key's default
 * passes only the type code to DialectUtils.getTypeName.
 */
package com.fr.data.core.db.dialect.base.key.column.typetosql;

public class DialectColumnType2SQLParameter {

	private int columnType;
	private String parameter;

	public DialectColumnType2SQLParameter(int columnType, String parameter) {
		this.columnType = columnType;
		this.parameter = parameter;
	}

	public int getColumnType() {
		return columnType;
	}

	public String getParameter() {
		return parameter;
	}
}
