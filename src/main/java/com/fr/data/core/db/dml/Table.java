package com.fr.data.core.db.dml;

/**
 * A table by its schema and name.
 */
public class Table {

	/**
	 * The schema may be blank; DialectTable2SQLKey then uses the bare name.
	 */
	private String schema;
	private String name;

	public Table(String schema, String name) {
		this.schema = schema;
		this.name = name;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}
}
