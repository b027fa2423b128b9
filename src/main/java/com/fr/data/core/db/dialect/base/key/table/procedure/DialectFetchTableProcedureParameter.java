/*
 * Pairs an open JDBC connection with the server's description of the database. The two Connection
 * types differ, so the second is written fully qualified.
 */
package com.fr.data.core.db.dialect.base.key.table.procedure;

import java.sql.Connection;

public class DialectFetchTableProcedureParameter {

	private Connection connection;
	private com.fr.data.impl.Connection database;

	public DialectFetchTableProcedureParameter(Connection connection, com.fr.data.impl.Connection database) {
		this.connection = connection;
		this.database = database;
	}

	public Connection getConnection() {
		return connection;
	}

	public com.fr.data.impl.Connection getDatabase() {
		return database;
	}
}
