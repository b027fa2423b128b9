/*
 * Wraps one JDBC connection as the parameter of a dialect key; it is set once and only read
 * afterwards.
 */
package com.fr.data.core.db.dialect.base.key.schema;

import java.sql.Connection;

public class DialectSchemaParameter {

	private Connection connection;

	public DialectSchemaParameter(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
