/*
 * Impala dialect, chosen when a name contains "impala" but not "huawei". byName checks this before
 * "hive", so an Impala name that also mentions Hive still gets this class. It does not extend
 * HiveDialect, so it registers its own executors for field messages, the table comment and the
 * table list, plus the same init-table executor HiveDialect uses.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.ImpalaDialectFetchTableFieldCommentExecutor;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableKey;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableUnSupportForeignKeyExecutor;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentKey;
import com.fr.data.core.db.dialect.base.key.table.comment.ImpalaDialectFetchTableCommentExecutor;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.ImpalaDialectFetchTableProcedureExecutor;

public class ImpalaDialect extends AbstractDialect {

	/**
	 * Keys not registered here run their own execute; for example, stored procedure content gives
	 * "".
	 */
	public ImpalaDialect() {
		register(DialectFetchTableFieldCommentKey.KEY, new ImpalaDialectFetchTableFieldCommentExecutor());
		register(DialectFetchTableCommentKey.KEY, new ImpalaDialectFetchTableCommentExecutor());
		register(DialectFetchTableProcedureKey.KEY, new ImpalaDialectFetchTableProcedureExecutor());
		register(DialectInitTableKey.KEY, new DialectInitTableUnSupportForeignKeyExecutor());
	}
}
