/*
 * Lists the tables of the connection's current Impala database as TableProcedure entries of type
 * "TABLE" with a null schema. Each name is read from the first column and passed through charset
 * conversion. Exceptions are logged and the partial list is returned. release closes the result
 * set, the statement and the connection, each in its own try, so one failed close does not stop
 * the others.
 */
package com.fr.data.core.db.dialect.base.key.table.procedure;

import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutorWithException;
import com.fr.data.impl.Connection;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.CodeUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ImpalaDialectFetchTableProcedureExecutor implements ResultExecutorWithException<DialectFetchTableProcedureParameter, TableProcedure[],
        Exception> {

    @Override
    public TableProcedure[] execute(DialectFetchTableProcedureParameter dialectFetchTableProcedureParameter, Dialect dialect) throws Exception {
        // com.fr.data.impl.Connection is the imported type here, so the JDBC connection below has
        // to be written with its full name.
        Connection database = dialectFetchTableProcedureParameter.getDatabase();
        List<TableProcedure> sqlTableList = new ArrayList<TableProcedure>();
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        java.sql.Connection connection = dialectFetchTableProcedureParameter.getConnection();
        try {
            // With no FROM clause, only the connection's current database is listed.
            statement = connection.prepareStatement("SHOW TABLES");
            resultSet = statement.executeQuery();

            while (resultSet.next()) {
                // Reading by index avoids the different column labels that drivers use.
                String tableName = CodeUtils.processCharsetDB2Server(resultSet.getString(1), database);
                sqlTableList.add(new TableProcedure(null, tableName, "TABLE", dialect));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            // The connection from the parameter is closed here too, so the caller cannot use it
            // after this call.
            release(connection, statement, resultSet);
        }
        return sqlTableList.toArray(new TableProcedure[sqlTableList.size()]);
    }

    private void release(java.sql.Connection connection, Statement statement,
                         ResultSet resultSet) {
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException ex) {
                // 关闭失败时忽略
            }
        }

        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ex) {
                // 关闭失败时忽略
            }
        }

        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ex) {
                // 关闭失败时忽略
            }
        }
    }

}
