package com.fr.data.core.db.field;

/**
 * A field of a table: name, JDBC type, size, comment and whether it is in the primary key.
 */
public interface FieldMessage {

	String getColumnName();

	void setColumnName(String columnName);

	int getColumnType();

	/**
	 * A java.sql.Types code, which DialectUtils.getTypeName names.
	 */
	void setColumnType(int columnType);

	int getColumnSize();

	/**
	 * COLUMN_SIZE when read from table metadata, display size when read from a query.
	 */
	void setColumnSize(int columnSize);

	String getColumnComment();

	void setColumnComment(String columnComment);

	boolean isPrimaryKey();

	void setPrimaryKey(boolean primaryKey);
}
