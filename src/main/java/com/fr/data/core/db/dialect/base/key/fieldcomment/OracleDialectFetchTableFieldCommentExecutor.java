/*
 * Collects Oracle column descriptions together with their comments. Without a database link, the
 * shared metadata helper supplies the columns. With a link, columns and primary keys are read from
 * the remote data dictionary views through the link suffix. In both cases all_col_comments is
 * queried afterwards, and each comment is copied onto the field with the exact same column name.
 * Errors are logged, not thrown, so the result may lack comments, or be null when the link lookup
 * fails.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.table.tosql.DialectTable2SQLParameter;
import com.fr.data.core.db.dialect.util.DialectUtils;
import com.fr.data.core.db.dml.Table;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.data.core.db.field.NormalFieldMessage;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OracleDialectFetchTableFieldCommentExecutor extends AbstractDialectFetchTableFieldCommentExecutor{

    /**
     * Fields are built first so that comments can be attached to them. If the comment query fails,
     * the fields are still returned, just without comments.
     */
    @Override
    public List<FieldMessage> execute(Connection conn, String tableName, String schema, String dbLink, Dialect current) {
        List<FieldMessage> fieldList;
        if (StringUtils.isBlank(dbLink)) {
            fieldList = FetchTableFieldCommentUtils.getTableFieldsMessage(conn, tableName, schema);
        } else {
            fieldList = getDBLinkTableFieldsInfo(conn, tableName, schema, dbLink, current);
        }
        Statement statement = null;
        ResultSet fieldsResult = null;
        try {
            statement = conn.createStatement();
            // Schema and table name are compared exactly with OWNER and TABLE_NAME, so they must
            // match the dictionary's case; Oracle stores unquoted names in upper case. Single
            // quotes inside them are doubled first.
            fieldsResult = statement.executeQuery("select column_name, comments as column_comment from all_col_comments" + DialectUtils.getDBLinkValue(dbLink) + " where OWNER = '" + escapeLiteral(schema) + "' and table_name ='" + escapeLiteral(tableName) + "'");
            // Keyed by column name. A column without a comment maps to null, and because
            // containsKey is used below, that null is still copied onto the field.
            Map<String, String> field = new HashMap<String, String>();
            while (fieldsResult.next()){
                field.put(fieldsResult.getString("COLUMN_NAME"), fieldsResult.getString("COLUMN_COMMENT"));
            }
            // fieldList is null when the link lookup failed; the comment query still runs, but
            // there is nothing to update.
            if (fieldList != null){
                for (final FieldMessage tableField : fieldList) {
                    String fieldName = tableField.getColumnName();
                    if (field.containsKey(fieldName)){
                        tableField.setColumnComment(field.get(fieldName));
                    }
                }
            }
        } catch (SQLException e){
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            DBUtils.close(fieldsResult);
            DBUtils.close(statement);
        }
        return fieldList;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a zero-row query over the table as rendered by the dialect's table-to-SQL key, with
     * the link suffix appended, so only column metadata is read. Shape: select * from <rendered
     * table><link> where 1=2.
     */
    private static String getTableInfoString(String schema, String tableName, String dbLink, Dialect current) {
        Table table = new Table(schema, tableName);
        return
                "select * from " +
                        current.execute(DialectKeyConstants.TABLE_2_SQL_KEY, new DialectTable2SQLParameter(table)) +
                        DialectUtils.getDBLinkValue(dbLink) +
                        " where 1=2";
    }

    /**
     * Joins constraints to their columns by constraint name and keeps the columns of primary-key
     * constraints ('P') for the given owner and table. Both views get the link suffix, and the
     * owner filter is applied to the column view only.
     */
    private static String getTablePrimaryKeyString(String schema, String tableName, String dbLink) {
        return
                "select col.column_name from all_constraints" +
                        DialectUtils.getDBLinkValue(dbLink) +
                        " con, all_cons_columns" +
                        DialectUtils.getDBLinkValue(dbLink) +
                        " col where con.constraint_name = col.constraint_name  and col.owner = '" +
                        escapeLiteral(schema) +
                        "' and con.constraint_type='P' and col.table_name= '" +
                        escapeLiteral(tableName) +
                        "'";
    }

    /**
     * Builds the field list for a table reached over a database link. Primary key column names are
     * gathered first; then each column of a zero-row query becomes a field, marked as a primary
     * key when its label is in that set. Any exception is logged and null is returned.
     */
    private List<FieldMessage> getDBLinkTableFieldsInfo(Connection conn, String tableName, String schema, String dbLink, Dialect current){
        Statement statement = null;
        ResultSet keyResult = null;
        ResultSet fieldsResult = null;

        try {
            statement = conn.createStatement();
            Set<String> primaryKeySet = new HashSet<String>();
            keyResult = statement.executeQuery(getTablePrimaryKeyString(schema, tableName, dbLink));
            while (keyResult.next()) {
                primaryKeySet.add(keyResult.getString("COLUMN_NAME"));
            }
            // Running a second query on the same statement closes keyResult under JDBC rules,
            // which is harmless because the key set has already been read.
            fieldsResult = statement.executeQuery(getTableInfoString(schema, tableName, dbLink, current));

            ResultSetMetaData meta = fieldsResult.getMetaData();
            int columnCount = meta.getColumnCount();
            List<FieldMessage> fieldList = new ArrayList<FieldMessage>();
            for (int i = 0; i < columnCount; i++) {
                // JDBC metadata indexes start at 1, hence i + 1. The label is compared with
                // primary key names exactly as returned.
                String columnName = meta.getColumnLabel(i + 1);
                FieldMessage fieldMessage = new NormalFieldMessage();
                fieldMessage.setColumnName(columnName);
                fieldMessage.setColumnType(meta.getColumnType(i + 1));
                fieldMessage.setColumnSize(meta.getColumnDisplaySize(i + 1));
                fieldMessage.setPrimaryKey(primaryKeySet.contains(columnName));

                fieldList.add(fieldMessage);
            }
            return fieldList;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            DBUtils.close(keyResult);
            DBUtils.close(fieldsResult);
            DBUtils.close(statement);
        }
        return null;
    }
}
