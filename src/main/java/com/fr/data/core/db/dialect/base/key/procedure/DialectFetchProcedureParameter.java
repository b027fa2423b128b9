/*
 * Carries the connection, catalog and schema that filter a procedure listing, plus a flag named
 * oracleSysSpace. DialectFetchProcedureKey reads the first three.
 */
package com.fr.data.core.db.dialect.base.key.procedure;

import java.sql.Connection;

public class DialectFetchProcedureParameter {

	private Connection connection;
	private String catalog;
	private String schema;
	private boolean oracleSysSpace;

	public DialectFetchProcedureParameter(Connection connection, String catalog, String schema, boolean oracleSysSpace) {
		this.connection = connection;
		this.catalog = catalog;
		this.schema = schema;
		this.oracleSysSpace = oracleSysSpace;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public boolean isOracleSysSpace() {
		return oracleSysSpace;
	}
}
