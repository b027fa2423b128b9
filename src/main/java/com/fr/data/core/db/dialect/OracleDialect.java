/*
 * Oracle dialect, chosen when a name contains "oracle" and none of the earlier checks in byName
 * match. It registers five executors: column type to SQL, the sequence trigger, stored procedure
 * source, field messages and procedure fetch. Keys it does not register, such as the column
 * information key, run the keys' own execute.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.key.column.typetosql.DialectColumnType2SQLKey;
import com.fr.data.core.db.dialect.base.key.column.typetosql.OracleDialectColumnType2SQLExecutor;
import com.fr.data.core.db.dialect.base.key.create.trigger.DialectCreateTriggerForSequenceKey;
import com.fr.data.core.db.dialect.base.key.create.trigger.OracleDialectCreateTriggerForSequenceExecutor;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentKey;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.OracleDialectFetchStoreProcedureContentExecutor;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.OracleDialectFetchTableFieldCommentExecutor;
import com.fr.data.core.db.dialect.base.key.procedure.DialectFetchProcedureKey;
import com.fr.data.core.db.dialect.base.key.procedure.OracleFetchProcedureExecutor;

public class OracleDialect extends AbstractDialect {

	/**
	 * Without the trigger entry, DialectCreateTriggerForSequenceKey would run its empty default
	 * and nothing would be created; without the source entry the key would give "".
	 */
	public OracleDialect() {
		register(DialectColumnType2SQLKey.KEY, new OracleDialectColumnType2SQLExecutor());
		register(DialectCreateTriggerForSequenceKey.KEY, new OracleDialectCreateTriggerForSequenceExecutor());
		register(DialectFetchStoreProcedureContentKey.KEY, new OracleDialectFetchStoreProcedureContentExecutor());
		register(DialectFetchTableFieldCommentKey.KEY, new OracleDialectFetchTableFieldCommentExecutor());
		register(DialectFetchProcedureKey.KEY, new OracleFetchProcedureExecutor());
	}
}
