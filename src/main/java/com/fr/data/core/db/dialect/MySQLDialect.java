/*
 * MySQL and MariaDB dialect, chosen when a name contains either word. Besides its three executors
 * it keeps its own type handler factory with a YEAR handler added, and getSQLTypeHandlerFactory
 * returns that factory instead of the shared default. So the YEAR handler reaches only callers
 * that ask the dialect for its factory.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.column.info.DialectFetchColumnInformationKey;
import com.fr.data.core.db.dialect.base.key.fetchcolumninformation.MysqlFetchColumnInformationExecutor;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentKey;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.MySQLDialectFetchStoreProcedureContentExecutor;
import com.fr.data.core.db.dialect.base.key.foreignkey.setcheck.DialectSetForeignKeyChecksKey;
import com.fr.data.core.db.dialect.base.key.foreignkey.setcheck.MySQLDialectSetForeignKeyChecksExecutor;
import com.fr.data.core.db.handler.DialectSQLTypeHandlerFactory;
import com.fr.data.core.db.handler.MysqlYearTypeHandler;
import com.fr.data.core.db.handler.SQLTypeHandlerFactory;

/**
 * MySQL and MariaDB.
 */
public class MySQLDialect extends AbstractDialect {

	/**
	 * One factory per dialect instance, filled in the constructor below.
	 */
	private final DialectSQLTypeHandlerFactory typeHandlerFactory = new DialectSQLTypeHandlerFactory();

	public MySQLDialect() {
		register(DialectFetchColumnInformationKey.KEY, new MysqlFetchColumnInformationExecutor());
		register(DialectFetchStoreProcedureContentKey.KEY, new MySQLDialectFetchStoreProcedureContentExecutor());
		register(DialectSetForeignKeyChecksKey.KEY, new MySQLDialectSetForeignKeyChecksExecutor());
		// the type MysqlFetchColumnInformationExecutor gives YEAR columns
		typeHandlerFactory.register(10091, new MysqlYearTypeHandler());
	}

	/**
	 * SQL whose first row is the row of sql at index row, counted from 0.
	 */
	public String getSpecificRowSql(String sql, int row) {
		// For sql "SELECT * FROM t" and row 3 this gives SELECT * FROM t LIMIT 3, 1, which skips
		// three rows and returns one, the row at index 3.
		return sql + " LIMIT " + row + ", 1";
	}

	/**
	 * Overrides the shared default, so callers that ask this dialect get the factory holding the
	 * YEAR handler.
	 */
	public SQLTypeHandlerFactory getSQLTypeHandlerFactory() {
		return typeHandlerFactory;
	}
}
