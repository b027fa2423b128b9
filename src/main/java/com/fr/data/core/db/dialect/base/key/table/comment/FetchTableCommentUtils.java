package com.fr.data.core.db.dialect.base.key.table.comment;

import com.fr.data.core.db.DBUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FetchTableCommentUtils {

	/**
	 * The REMARKS of a table in the connection's catalog; "" when it has none or on a failure.
	 */
	public static String fetchTableCommentFromConnection(Connection conn, String schema, String tableName) {
		ResultSet tables = null;
		try {
			// Null types match every table type. tableName is a pattern, and only the first
			// matching row is read.
			tables = conn.getMetaData().getTables(conn.getCatalog(), schema, tableName, null);
			if (tables.next() && tables.getString("REMARKS") != null) {
				return tables.getString("REMARKS");
			}
		} catch (SQLException e) {
			// The error is logged, and the caller gets "".
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		} finally {
			DBUtils.close(tables);
		}
		return StringUtils.EMPTY;
	}
}
