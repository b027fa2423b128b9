/*
 * Turns MySQL foreign key checking on or off for the parameter's connection by running SET
 * FOREIGN_KEY_CHECKS with the given integer. Errors are logged and swallowed, so callers cannot
 * tell whether the setting took effect.
 */
package com.fr.data.core.db.dialect.base.key.foreignkey.setcheck;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.VoidExecutor;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * MySQL开启或关闭MySql外键约束
 */
public class MySQLDialectSetForeignKeyChecksExecutor implements VoidExecutor<DialectSetForeignKeyChecksParameter> {

    public void execute(DialectSetForeignKeyChecksParameter dialectSetForeignKeyChecksParameter, Dialect current) {
        Connection conn = dialectSetForeignKeyChecksParameter.getConnection();
        int keyChecks = dialectSetForeignKeyChecksParameter.getKeyChecks();
        // MySQL reads 0 as off and 1 as on. The variable is session-scoped, so it affects only
        // this connection.
        String sql = "SET FOREIGN_KEY_CHECKS = " + keyChecks + ";";
        PreparedStatement statement = null;
        try {
            statement = conn.prepareStatement(sql);
            statement.execute();
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            DBUtils.close(statement);
        }
    }
}
