/*
 * DB2 dialect: only reading a stored procedure's source goes through a DB2 executor, and every
 * other key runs its own default.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.fetchspp.content.DB2DialectFetchStoreProcedureContentExecutor;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentKey;

public class DB2Dialect extends AbstractDialect {

	public DB2Dialect() {
		register(DialectFetchStoreProcedureContentKey.KEY, new DB2DialectFetchStoreProcedureContentExecutor());
	}
}
