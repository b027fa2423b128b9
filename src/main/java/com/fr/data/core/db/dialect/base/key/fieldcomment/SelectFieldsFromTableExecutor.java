/*
 * Reads a table's column metadata by running select * on it and passing the result set's metadata
 * to the shared helper. Unlike the Hive variant, the query has no always-false filter, so the
 * database may start producing rows even though none are read. On a SQL error the empty list is
 * returned. The result set and statement are closed afterwards, and any close error is ignored.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SelectFieldsFromTableExecutor extends AbstractDialectFetchTableFieldCommentExecutor {
    @Override
    public List<FieldMessage> execute(Connection conn, String tableName, String schema, String dbLink, Dialect current) {
        List<FieldMessage> fieldMessageList = new ArrayList<FieldMessage>();
        Statement statement = null;
        ResultSet fieldsResult = null;
        try {
            statement = conn.createStatement();
            // The table name goes into the SQL unchanged, so it must already be qualified and
            // quoted as needed.
            fieldsResult = statement.executeQuery("select * from " + tableName);
            ResultSetMetaData metars = fieldsResult.getMetaData();
            fieldMessageList = FetchTableFieldCommentUtils.getTableFieldsMessageByResultSetMeta(metars);
        } catch (SQLException e) {
            // 查询失败时返回已有结果
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            try {
                if (fieldsResult != null) {
                    fieldsResult.close();
                }
                statement.close();
            } catch (Exception e) {
                //ignore
            }
        }
        return fieldMessageList;
    }
}
