/*
 * Lists the tables of one Hive database as TableProcedure entries of type "TABLE" with a null
 * schema. The database name is taken from the connection URL. If the URL yields none, SHOW
 * DATABASES is scanned for a match. SHOW TABLES then lists that database, and each name goes
 * through charset conversion. Any exception is logged and the partial list is returned. release
 * closes the JDBC connection as well, so the caller cannot reuse it afterwards.
 */
package com.fr.data.core.db.dialect.base.key.table.procedure;

import com.fr.base.FRContext;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutorWithException;
import com.fr.data.core.db.dialect.util.DialectSchemaUtils;
import com.fr.stable.CodeUtils;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class HiveDialectFetchTableProcedureExecutor implements ResultExecutorWithException<DialectFetchTableProcedureParameter, TableProcedure[],
        Exception> {

    @Override
    public TableProcedure[] execute(DialectFetchTableProcedureParameter dialectFetchTableProcedureParameter, Dialect dialect) throws Exception {
        Connection connection = dialectFetchTableProcedureParameter.getConnection();
        com.fr.data.impl.Connection database = dialectFetchTableProcedureParameter.getDatabase();
        List<TableProcedure> sqlTableList = new ArrayList<TableProcedure>();
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String databaseName = null;
        String tableName = null;
        try {
            databaseName = DialectSchemaUtils.getSchemaFromUrl(database.feature());
            if (StringUtils.isEmpty(databaseName)) {
                statement = connection.prepareStatement("SHOW DATABASES");
                resultSet = statement.executeQuery();
                while (resultSet.next()) {
                    databaseName = resultSet.getString(1);
                    // This is a plain substring test. If no listed name matches, databaseName
                    // keeps the last name listed.
                    if (database.feature().contains("/" + databaseName)) {
                        //表明当前连接使用的默认数据库
                        break;
                    }
                }
                // The first query's resources are closed here because the variables are reassigned
                // next, and release only sees the last ones.
                DBUtils.close(resultSet);
                DBUtils.close(statement);
            }
            // The database name is joined directly into the statement text.
            statement = connection.prepareStatement("SHOW TABLES FROM " + databaseName);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // Drivers label the table column differently. "tab_name" is tried first, and if
                // reading it throws, "tablename" is used.
                try {
                    tableName = CodeUtils.processCharsetDB2Server(resultSet.getString("tab_name"), database);
                } catch (Exception e) {
                    tableName = CodeUtils.processCharsetDB2Server(resultSet.getString("tablename"), database);
                }
                sqlTableList.add(new TableProcedure(null, tableName, "TABLE", dialect));
            }
        } catch (Exception e) {
            FRContext.getLogger().error(e.getMessage(), e);
        } finally {
            // Runs on success and on error, and it closes the connection taken from the parameter.
            release(connection, statement, resultSet);
        }
        return sqlTableList.toArray(new TableProcedure[sqlTableList.size()]);
    }

    /**
     * Closes in the order result set, statement, connection. Because there is a single try, one
     * failed close skips the rest.
     */
    private void release(Connection connection, Statement statement,
                         ResultSet resultSet) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ex) {
            // 关闭失败时忽略
        }
    }

}
