/*
 * Carries the connection, table name, schema and database link that a dialect needs to read a
 * table's field comments; each value is set once by the constructor and only returned afterwards.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import java.sql.Connection;

public class DialectFetchTableFieldCommentParameter {

	private Connection connection;
	private String tableName;
	private String schema;
	private String dbLink;

	public DialectFetchTableFieldCommentParameter(Connection connection, String tableName, String schema, String dbLink) {
		this.connection = connection;
		this.tableName = tableName;
		this.schema = schema;
		this.dbLink = dbLink;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getTableName() {
		return tableName;
	}

	public String getSchema() {
		return schema;
	}

	public String getDbLink() {
		return dbLink;
	}
}
