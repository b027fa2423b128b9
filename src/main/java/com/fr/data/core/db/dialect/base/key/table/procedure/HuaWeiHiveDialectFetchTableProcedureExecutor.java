/*
 * Lists the tables of one Hive database as TableProcedure entries of type "TABLE" with a null
 * schema. The connection's default database is always found by scanning SHOW DATABASES and
 * matching each name against the connection URL with a regex. The tables then come from SHOW
 * TABLES, with each name charset-converted. Exceptions are logged and the partial list is
 * returned. release also closes the connection, so the caller cannot reuse it.
 */
package com.fr.data.core.db.dialect.base.key.table.procedure;

import com.fr.base.FRContext;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutorWithException;
import com.fr.stable.CodeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HuaWeiHiveDialectFetchTableProcedureExecutor implements ResultExecutorWithException<DialectFetchTableProcedureParameter,
        TableProcedure[], Exception> {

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
            // The URL is not parsed for a database name, so this query always runs.
            statement = connection.prepareStatement("SHOW DATABASES");
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                databaseName = resultSet.getString(1);
                // The first database whose "/name" is in the URL, followed by ';', '?', '#' or the
                // URL's end, wins; with no match the last listed is used.
                if (database.feature().matches(".*/" + Pattern.quote(databaseName) + "([;?#].*)?")) {
                    //表明当前连接使用的默认数据库
                    break;
                }
            }
            // The first query's resources are closed before the variables are reused, since
            // release only closes the last pair.
            DBUtils.close(resultSet);
            DBUtils.close(statement);
            // The chosen database name is joined straight into the statement text.
            statement = connection.prepareStatement("SHOW TABLES FROM " + databaseName);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // Drivers label the table column differently. If reading "tab_name" throws,
                // "tablename" is read instead.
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
            // Closes the result set, the statement and the parameter's connection, on success and
            // on error alike.
            release(connection, statement, resultSet);
        }
        return sqlTableList.toArray(new TableProcedure[sqlTableList.size()]);
    }

    /**
     * A single try covers all three closes, so one failed close skips those after it.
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
