/*
 * Names the connection, table and column for DialectCreateTriggerForSequenceKey. The key's own
 * execute ignores all three; they matter only to an executor such as the one OracleDialect
 * registers.
 */
package com.fr.data.core.db.dialect.base.key.create.trigger;

import java.sql.Connection;

public class DialectCreateTriggerForSequenceParameter {

	private Connection connection;
	private String table;
	private String column;

	public DialectCreateTriggerForSequenceParameter(Connection connection, String table, String column) {
		this.connection = connection;
		this.table = table;
		this.column = column;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getTable() {
		return table;
	}

	public String getColumn() {
		return column;
	}
}
