package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.data.core.db.dialect.base.DialectResultWithExceptionKey;
import com.fr.data.core.db.dialect.base.DialectVoidKey;
import com.fr.data.core.db.dialect.base.DialectVoidWithExceptionKey;
import com.fr.data.core.db.handler.SQLTypeHandlerFactory;

import java.sql.Connection;

/**
 * What one database does its own way: each key runs through the executor the dialect registered
 * for it, else through the key's own execute.
 */
public interface Dialect {

	<P, R> R execute(DialectResultKey<P, R> key, P parameter);

	<P, R, E extends Exception> R execute(DialectResultWithExceptionKey<P, R, E> key, P parameter) throws E;

	<P> void execute(DialectVoidKey<P> key, P parameter);

	<P, E extends Exception> void execute(DialectVoidWithExceptionKey<P, E> key, P parameter) throws E;

	/**
	 * SQL whose first row is the row of sql at index row, counted from 0.
	 */
	String getSpecificRowSql(String sql, int row);

	/**
	 * The fetch size for this database's statements; 0 or less leaves the driver's own.
	 */
	int getFetchSize();

	/**
	 * A query that proves a connection works, found through DialectDefaultValidationQueryKey; ""
	 * when none is found. The connection is closed.
	 */
	String defaultValidationQuery(Connection conn);

	/**
	 * These are the handlers that read and write values by JDBC type. AbstractDialect gives the
	 * shared DefaultSQLTypeHandlerFactory instance, and MySQLDialect gives its own factory with
	 * its extra handlers.
	 */
	SQLTypeHandlerFactory getSQLTypeHandlerFactory();
}
