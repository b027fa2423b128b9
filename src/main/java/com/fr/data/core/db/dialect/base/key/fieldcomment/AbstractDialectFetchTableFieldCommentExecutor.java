/*
 * Base for executors of the field-comment key: it unpacks the parameter into connection, table
 * name, schema and db link, and passes them with the current dialect to the abstract five-argument
 * execute that subclasses implement.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.data.core.db.field.FieldMessage;

import java.sql.Connection;
import java.util.List;

public abstract class AbstractDialectFetchTableFieldCommentExecutor implements ResultExecutor<DialectFetchTableFieldCommentParameter, List<FieldMessage>> {

	public List<FieldMessage> execute(DialectFetchTableFieldCommentParameter dialectFetchTableFieldCommentParameter, Dialect current) {
		return execute(dialectFetchTableFieldCommentParameter.getConnection(), dialectFetchTableFieldCommentParameter.getTableName(),
				dialectFetchTableFieldCommentParameter.getSchema(), dialectFetchTableFieldCommentParameter.getDbLink(), current);
	}

	/**
	 * current is the dialect whose execute ran the key, so an implementation can call back into it
	 * for other keys.
	 */
	public abstract List<FieldMessage> execute(Connection conn, String tableName, String schema, String dbLink, Dialect current);
}
