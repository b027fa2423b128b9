/*
 * Hive dialect, chosen when a name contains "hive" but neither "huawei" nor "impala", which byName
 * checks first. It swaps in Hive executors for field messages and the table list, and registers
 * DialectInitTableUnSupportForeignKeyExecutor for DialectInitTableKey.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.HiveDialectFetchTableFieldCommentExecutor;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableKey;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableUnSupportForeignKeyExecutor;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.HiveDialectFetchTableProcedureExecutor;

public class HiveDialect extends AbstractDialect {

	/**
	 * HuaWeiHiveDialect runs this constructor first, so its own registrations replace two of these
	 * three entries.
	 */
	public HiveDialect() {
		register(DialectFetchTableFieldCommentKey.KEY, new HiveDialectFetchTableFieldCommentExecutor());
		register(DialectFetchTableProcedureKey.KEY, new HiveDialectFetchTableProcedureExecutor());
		register(DialectInitTableKey.KEY, new DialectInitTableUnSupportForeignKeyExecutor());
	}
}
