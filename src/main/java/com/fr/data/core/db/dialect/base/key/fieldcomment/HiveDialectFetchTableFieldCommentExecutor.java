/*
 * Reads a Hive table's column list by running a query whose where clause is always false. No rows
 * come back, but the result set metadata still describes every column, and a shared helper turns
 * it into field messages. On a SQL error the message is logged and an empty list is returned. The
 * result set and statement are closed in every case.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取hive类型对应的字段类型
 */
public class HiveDialectFetchTableFieldCommentExecutor extends AbstractDialectFetchTableFieldCommentExecutor{
    @Override
    public List<FieldMessage> execute(Connection conn, String tableName, String schema, String dbLink, Dialect current)  {
        // The table name goes into the SQL unchanged, so it must already be qualified and quoted
        // as the database needs.
        String sql = "select * from " + tableName + " where 1 = 2";
        List<FieldMessage> fieldMessageList = new ArrayList<FieldMessage>();
        Statement statement = null;
        ResultSet fieldsResult = null;
        try {
            statement = conn.createStatement();
            fieldsResult = statement.executeQuery(sql);
            fieldMessageList = FetchTableFieldCommentUtils.getTableFieldsMessageByResultSetMeta(fieldsResult.getMetaData());
        } catch (SQLException e){
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return fieldMessageList;
        } finally {
            DBUtils.close(fieldsResult);
            DBUtils.close(statement);
        }
        return fieldMessageList;
    }
}
