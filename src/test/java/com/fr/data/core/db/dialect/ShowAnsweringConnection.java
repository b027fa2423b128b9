/*
 * Serves as the invocation handler behind dynamic proxies of Connection, and of each Statement
 * such a connection creates. Every call whose first argument is a String is recorded before being
 * rewritten: "@LNK" is removed, and exact SHOW DATABASES, SHOW TABLES FROM name and SHOW TABLES
 * statements become INFORMATION_SCHEMA queries. The call then runs on the wrapped object.
 * Statements get a new handler that shares the same list and column name, so SQL run through them
 * is recorded too.
 */
package com.fr.data.core.db.dialect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: an H2 connection that answers Hive's and Impala's SHOW statements with the column
 * names those servers give, drops Oracle's "@LNK" database link, and records the SQL it is given.
 */
class ShowAnsweringConnection implements InvocationHandler {

	private final Object target;
	private final String tableColumn;
	/**
	 * Shared by reference with the caller and with every Statement wrapper made from this
	 * connection. It holds the text as given, before any rewrite.
	 */
	final List<String> sql;

	private ShowAnsweringConnection(Object target, String tableColumn, List<String> sql) {
		this.target = target;
		this.tableColumn = tableColumn;
		this.sql = sql;
	}

	/**
	 * Only the Connection interface is proxied, so a cast to a driver class fails.
	 */
	static Connection wrap(Connection target, String tableColumn, List<String> sql) {
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[]{Connection.class},
				new ShowAnsweringConnection(target, tableColumn, sql));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Any String first argument counts, not only SQL passed to execute or prepareStatement.
		if (args != null && args.length > 0 && args[0] instanceof String) {
			sql.add((String) args[0]);
			// Each pattern is anchored with ^ and $, so only whole statements match. FROM takes a
			// single word name, so "SHOW TABLES FROM HIVEDB" selects TABLE_NAME AS the given
			// column WHERE TABLE_SCHEMA = 'HIVEDB'.
			args[0] = ((String) args[0]).replace("@LNK", "")
					.replaceAll("^SHOW DATABASES$", "SELECT SCHEMA_NAME AS database_name FROM INFORMATION_SCHEMA.SCHEMATA ORDER BY SCHEMA_NAME")
					.replaceAll("^SHOW TABLES FROM (\\w+)$", "SELECT TABLE_NAME AS " + tableColumn
							+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = '$1'")
					.replaceAll("^SHOW TABLES$", "SELECT TABLE_NAME AS name FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA()");
		}
		try {
			// The args array, with its rewritten first element, goes to the real object.
			Object result = method.invoke(target, args);
			// Only a declared return type of exactly Statement is wrapped. prepareStatement, whose
			// type is PreparedStatement, returns the driver's object, though its SQL was already
			// recorded and rewritten above.
			if (method.getReturnType() == Statement.class) {
				return Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class[]{Statement.class},
						new ShowAnsweringConnection(result, tableColumn, sql));
			}
			return result;
		} catch (InvocationTargetException e) {
			// The method's own exception, such as an SQLException, is rethrown unwrapped, so
			// callers see it as they would from the real driver.
			throw e.getCause();
		}
	}
}
