/*
 * Carries the procedure name, a charset name and the connection to read on. The key's own execute
 * ignores all three, so they matter only to executors that dialects register.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import java.sql.Connection;

public class DialectFetchStoreProcedureContentParameter {

	private Connection connection;
	private String name;
	private String charSetName;

	public DialectFetchStoreProcedureContentParameter(Connection connection, String name, String charSetName) {
		this.connection = connection;
		this.name = name;
		this.charSetName = charSetName;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getName() {
		return name;
	}

	public String getCharSetName() {
		return charSetName;
	}
}
