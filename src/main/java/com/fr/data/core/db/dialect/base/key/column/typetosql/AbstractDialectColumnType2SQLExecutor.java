/*
 * Shared base type for dialect executors that turn a column's JDBC type into SQL text.
 */
package com.fr.data.core.db.dialect.base.key.column.typetosql;

import com.fr.data.core.db.dialect.base.ResultExecutor;

public abstract class AbstractDialectColumnType2SQLExecutor implements ResultExecutor<DialectColumnType2SQLParameter, String> {
}
