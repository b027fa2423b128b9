/*
 * Carries the connection, table name, schema and database link that a dialect uses to read one
 * table's comment; each value is fixed at construction.
 */
package com.fr.data.core.db.dialect.base.key.table.comment;

import java.sql.Connection;

public class DialectFetchTableCommentParameter {

	private Connection connection;
	private String tableName;
	private String schema;
	private String dbLink;

	public DialectFetchTableCommentParameter(Connection connection, String tableName, String schema, String dbLink) {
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
