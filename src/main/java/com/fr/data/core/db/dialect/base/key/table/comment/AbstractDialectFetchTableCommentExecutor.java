/*
 * Adapts the parameter-object form of ResultExecutor to a five-argument execute. The first execute
 * unpacks a DialectFetchTableCommentParameter and forwards its connection, table, schema and link
 * together with the dialect, so subclasses implement only the abstract method.
 */
package com.fr.data.core.db.dialect.base.key.table.comment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;

import java.sql.Connection;

public abstract class AbstractDialectFetchTableCommentExecutor implements ResultExecutor<DialectFetchTableCommentParameter, String> {

	public String execute(DialectFetchTableCommentParameter dialectFetchTableCommentParameter, Dialect current) {
		return execute(dialectFetchTableCommentParameter.getConnection(), dialectFetchTableCommentParameter.getTableName(),
				dialectFetchTableCommentParameter.getSchema(), dialectFetchTableCommentParameter.getDbLink(), current);
	}

	/**
	 * Values arrive exactly as the parameter holds them; none is checked for null or blank here.
	 */
	public abstract String execute(Connection conn, String tableName, String schema, String dbLink, Dialect current);
}
