/*
 * Builds lists of FieldMessage that describe columns, either from the connection's
 * DatabaseMetaData or from a query's ResultSetMetaData. The metadata path first reads the primary
 * key column names into a set. It then walks the column rows and marks each field whose name is in
 * that set. The result-set path fills only name, type and size, so comment and key flag stay at
 * NormalFieldMessage's null and false.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.data.core.db.field.NormalFieldMessage;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FetchTableFieldCommentUtils {

	/**
	 * The columns of a table in the connection's catalog, with REMARKS as the comment and the
	 * primary key flag; on a failure, the fields read so far.
	 */
	public static List<FieldMessage> getTableFieldsMessage(Connection conn, String tableName, String schema) {
		List<FieldMessage> fieldList = new ArrayList<FieldMessage>();
		ResultSet keys = null;
		ResultSet columns = null;
		try {
			DatabaseMetaData metaData = conn.getMetaData();
			// The connection's current catalog limits both lookups below, so a table in another
			// catalog is not found.
			String catalog = conn.getCatalog();
			// The keys are gathered before the columns so that each column needs only one set
			// lookup.
			Set<String> primaryKeySet = new HashSet<String>();
			keys = metaData.getPrimaryKeys(catalog, schema, tableName);
			while (keys.next()) {
				primaryKeySet.add(keys.getString("COLUMN_NAME"));
			}
			// "%" matches every column name of the table.
			columns = metaData.getColumns(catalog, schema, tableName, "%");
			while (columns.next()) {
				FieldMessage fieldMessage = new NormalFieldMessage();
				fieldMessage.setColumnName(columns.getString("COLUMN_NAME"));
				fieldMessage.setColumnType(columns.getInt("DATA_TYPE"));
				fieldMessage.setColumnSize(columns.getInt("COLUMN_SIZE"));
				fieldMessage.setColumnComment(columns.getString("REMARKS"));
				// The match is exact string equality, so a key name reported in a different case
				// than the column name leaves the flag false.
				fieldMessage.setPrimaryKey(primaryKeySet.contains(fieldMessage.getColumnName()));
				fieldList.add(fieldMessage);
			}
		} catch (SQLException e) {
			// The error is only logged, and the list is returned holding whatever columns were
			// read before the failure, possibly none.
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		} finally {
			DBUtils.close(keys);
			DBUtils.close(columns);
		}
		return fieldList;
	}

	/**
	 * The columns of a query's result, without comments or keys.
	 */
	public static List<FieldMessage> getTableFieldsMessageByResultSetMeta(ResultSetMetaData meta) throws SQLException {
		List<FieldMessage> fieldList = new ArrayList<FieldMessage>();
		// Result set columns are numbered from 1, so the loop runs from 1 to the column count
		// inclusive.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			FieldMessage fieldMessage = new NormalFieldMessage();
			// The label is used, so a column selected as "AMT AS TOTAL" comes back as TOTAL.
			fieldMessage.setColumnName(meta.getColumnLabel(i));
			fieldMessage.setColumnType(meta.getColumnType(i));
			// The display size stands in as the column size on this path.
			fieldMessage.setColumnSize(meta.getColumnDisplaySize(i));
			fieldList.add(fieldMessage);
		}
		return fieldList;
	}
}
