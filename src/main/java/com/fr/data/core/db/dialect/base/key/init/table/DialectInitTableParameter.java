/*
 * Bundles what a dialect needs to set up the server's tables: the operator whose session takes the
 * writes, a JDBC connection, and the table definitions to create.
 */
package com.fr.data.core.db.dialect.base.key.init.table;

import com.fr.data.dao.JDBCDataAccessObjectOperator;
import com.fr.data.dao.ObjectMappingTable;

import java.sql.Connection;

public class DialectInitTableParameter {

	private JDBCDataAccessObjectOperator manager;
	private Connection cn;
	/**
	 * The array is stored and returned as the same instance, not copied.
	 */
	private ObjectMappingTable[] tableObj;

	public DialectInitTableParameter(JDBCDataAccessObjectOperator manager, Connection cn, ObjectMappingTable[] tableObj) {
		this.manager = manager;
		this.cn = cn;
		this.tableObj = tableObj;
	}

	public JDBCDataAccessObjectOperator getManager() {
		return manager;
	}

	public Connection getCn() {
		return cn;
	}

	public ObjectMappingTable[] getTableObj() {
		return tableObj;
	}
}
