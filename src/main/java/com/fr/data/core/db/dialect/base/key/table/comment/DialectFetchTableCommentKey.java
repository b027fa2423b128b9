/*
 * Fetches a table's comment. It reads the connection, schema and table name from the parameter and
 * passes them to FetchTableCommentUtils. The private constructor keeps KEY as the only instance.
 */
package com.fr.data.core.db.dialect.base.key.table.comment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;

import java.sql.Connection;

// 根据表名获取备注
public class DialectFetchTableCommentKey extends DialectResultKey<DialectFetchTableCommentParameter, String> {
	public static final DialectFetchTableCommentKey KEY = new DialectFetchTableCommentKey();

	private DialectFetchTableCommentKey() {}

	public String execute(DialectFetchTableCommentParameter dialectFetchTableCommentParameter, Dialect current) {
		Connection connection = dialectFetchTableCommentParameter.getConnection();
		String schema = dialectFetchTableCommentParameter.getSchema();
		String tableName = dialectFetchTableCommentParameter.getTableName();

		return FetchTableCommentUtils.fetchTableCommentFromConnection(connection, schema, tableName);
	}
}
