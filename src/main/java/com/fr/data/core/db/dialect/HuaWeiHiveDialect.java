/*
 * Picked ahead of Impala and Hive whenever a name contains "huawei", since byName checks that word
 * first.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.SelectFieldsFromTableExecutor;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.HuaWeiHiveDialectFetchTableProcedureExecutor;

/**
 * Hive as HuaWei ships it: its own table list and field messages.
 */
public class HuaWeiHiveDialect extends HiveDialect {

	/**
	 * super() has already filled in the Hive executors; these two calls replace them under the
	 * same keys, so only the init-table entry from HiveDialect is kept.
	 */
	public HuaWeiHiveDialect() {
		register(DialectFetchTableFieldCommentKey.KEY, new SelectFieldsFromTableExecutor());
		register(DialectFetchTableProcedureKey.KEY, new HuaWeiHiveDialectFetchTableProcedureExecutor());
	}
}
