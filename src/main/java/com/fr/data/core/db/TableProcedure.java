package com.fr.data.core.db;

import com.fr.data.core.db.dialect.Dialect;

/**
 * A table, view or stored procedure of a database, with the dialect that listed it.
 */
public class TableProcedure {

	private String schema;
	private String name;
	private String type;
	private Dialect dialect;

	/**
	 * There are no setters, so a TableProcedure keeps the schema, name, type and dialect it was
	 * built with.
	 */
	public TableProcedure(String schema, String name, String type, Dialect dialect) {
		this.schema = schema;
		this.name = name;
		this.type = type;
		this.dialect = dialect;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
