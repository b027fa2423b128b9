/*
 * Default for reading a stored procedure's source: it returns "" without touching the parameter or
 * its connection. The MySQL, Oracle and DB2 dialects register their own executors, while the Hive,
 * Impala and default dialects get this empty string.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;

/**
 * A stored procedure's source; databases without a way to read it give "".
 */
public class DialectFetchStoreProcedureContentKey extends DialectResultKey<DialectFetchStoreProcedureContentParameter, String> {

	public static final DialectFetchStoreProcedureContentKey KEY = new DialectFetchStoreProcedureContentKey();

	private DialectFetchStoreProcedureContentKey() {}

	@Override
	public String execute(DialectFetchStoreProcedureContentParameter dialectFetchStoreProcedureContentParameter, Dialect current) {
		return "";
	}
}
