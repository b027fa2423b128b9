/*
 * Holds one result column's label, JDBC type code, type name, size and scale, all set once in the
 * constructor with no setters; DialectFetchColumnInformationKey fills size from the metadata's
 * precision and the name from the column label.
 */
package com.fr.data.core.db;

/**
 * A column of a query's result: name, JDBC type, type name, size and scale.
 */
public class ColumnInformation {

	private String columnName;
	private int columnType;
	private String columnTypeName;
	private int columnSize;
	private int scale;

	public ColumnInformation(String columnName, int columnType, String columnTypeName, int columnSize, int scale) {
		this.columnName = columnName;
		this.columnType = columnType;
		this.columnTypeName = columnTypeName;
		this.columnSize = columnSize;
		this.scale = scale;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public String getColumnTypeName() {
		return columnTypeName;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public int getScale() {
		return scale;
	}
}
