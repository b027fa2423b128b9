/*
 * Holds one column's description as plain mutable fields. A fresh instance holds null name and
 * comment, 0 type and size, and false key flag until its setters run.
 */
package com.fr.data.core.db.field;

public class NormalFieldMessage implements FieldMessage {

	private String columnName;
	/**
	 * A java.sql.Types code, as FetchTableFieldCommentUtils fills it.
	 */
	private int columnType;
	private int columnSize;
	/**
	 * Null for fields built from result-set metadata, which never sets a comment.
	 */
	private String columnComment;
	private boolean primaryKey;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	public String getColumnComment() {
		return columnComment;
	}

	public void setColumnComment(String columnComment) {
		this.columnComment = columnComment;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}
}
