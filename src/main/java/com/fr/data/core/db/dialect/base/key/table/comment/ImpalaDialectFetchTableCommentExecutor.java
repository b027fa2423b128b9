/*
 * Fetches an Impala table comment using the schema reported by the connection itself. A
 * SQLException is logged and yields an empty string.
 */
package com.fr.data.core.db.dialect.base.key.table.comment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.util.DialectSchemaUtils;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;

public class ImpalaDialectFetchTableCommentExecutor extends AbstractDialectFetchTableCommentExecutor {
	@Override
	public String execute(Connection conn, String tableName, String schema, String dbLink, Dialect current) {
		try {
			// The schema argument is overwritten here, so the caller's value is never used for the
			// lookup.
			schema = DialectSchemaUtils.getSchemaFromConnection(conn);
			return FetchTableCommentUtils.fetchTableCommentFromConnection(conn, schema, tableName);
		} catch (SQLException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
		return "";
	}
}
