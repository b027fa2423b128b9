/*
 * Holds the connection and the int check setting for DialectSetForeignKeyChecksKey, whose base
 * execute reads neither.
 */
package com.fr.data.core.db.dialect.base.key.foreignkey.setcheck;

import java.sql.Connection;

public class DialectSetForeignKeyChecksParameter {

	private Connection connection;
	private int keyChecks;

	public DialectSetForeignKeyChecksParameter(Connection connection, int keyChecks) {
		this.connection = connection;
		this.keyChecks = keyChecks;
	}

	public Connection getConnection() {
		return connection;
	}

	public int getKeyChecks() {
		return keyChecks;
	}
}
