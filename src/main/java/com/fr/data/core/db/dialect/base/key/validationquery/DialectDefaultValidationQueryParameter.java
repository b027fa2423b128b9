/*
 * Wraps the single connection that a dialect key works with; it is fixed at construction.
 */
package com.fr.data.core.db.dialect.base.key.validationquery;

import java.sql.Connection;

public class DialectDefaultValidationQueryParameter {

	private Connection connection;

	public DialectDefaultValidationQueryParameter(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
