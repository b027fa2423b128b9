/*
 * Carries the open connection and the SQL whose columns DialectFetchColumnInformationKey reads;
 * the key closes its own statement but leaves this connection open.
 */
package com.fr.data.core.db.dialect.base.key.column.info;

import java.sql.Connection;

public class DialectFetchColumnInformationParameter {

	private Connection connection;
	private String sql;

	public DialectFetchColumnInformationParameter(Connection connection, String sql) {
		this.connection = connection;
		this.sql = sql;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getSql() {
		return sql;
	}
}
