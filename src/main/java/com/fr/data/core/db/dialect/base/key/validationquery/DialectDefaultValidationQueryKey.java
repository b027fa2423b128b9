/*
 * Builds a cheap test query from the first ordinary table that the JDBC metadata reports, for use
 * as a connection validation query. It first scans the table types for "TABLE". Only if that type
 * exists does it list the tables of that type and return a count query on the first non-blank
 * name, qualified by schema or catalog. Whenever the parameter carries a non-null connection, that
 * connection is closed before returning, so callers must hand over a connection they no longer
 * need. The empty string means no connection, no table, or a metadata failure.
 */
package com.fr.data.core.db.dialect.base.key.validationquery;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 获取数据库中第一张表生成一条测试用SQL语句
 * 去数据库中取一个表，构造ValidationQuery SQL语句
 */
public class DialectDefaultValidationQueryKey extends DialectResultKey<DialectDefaultValidationQueryParameter, String> {
    /**
     * Shared instance; the private constructor keeps this the only one.
     */
    public static final DialectDefaultValidationQueryKey KEY = new DialectDefaultValidationQueryKey();

    private DialectDefaultValidationQueryKey() {
    }

    @Override
    public String execute(DialectDefaultValidationQueryParameter dialectDefaultValidationQueryParameter, Dialect currentDialect) {

        Connection con = dialectDefaultValidationQueryParameter.getConnection();
        // A null connection returns the empty string at once, before any metadata call or close.
        if (con == null) {
            return StringUtils.EMPTY;
        }
        try {
            DatabaseMetaData dbData = con.getMetaData();

            ResultSet typeSet = dbData.getTableTypes();

            boolean hasTable = false;
            // Stops at the first "TABLE" type; if the driver reports none, no table listing is
            // attempted and the method falls through to the empty string.
            while (typeSet.next()) {
                String tableType = typeSet.getString("TABLE_TYPE");
                if ("TABLE".equals(tableType)) {
                    hasTable = true;
                    break;
                }
            }

            if (hasTable) {
                // Null catalog and schema patterns plus the name pattern "%" match every table of
                // type TABLE visible to this connection.
                ResultSet tables = dbData.getTables(null, null, "%", new String[]{"TABLE"});

                while (tables.next()) {
                    String tableName = tables.getString("TABLE_NAME");
                    // Rows with blank names are skipped and the first usable row wins, so which
                    // table is chosen depends on the order the driver returns.
                    if (StringUtils.isNotBlank(tableName)) {
                        String schema = tables.getString("TABLE_SCHEM");
                        // MySQL names a table's database as its catalog, not its schema.
                        if (StringUtils.isBlank(schema)) {
                            schema = tables.getString("TABLE_CAT");
                        }
                        // Example: schema "SALES" and table "ORDERS" give "SALES.ORDERS"; when
                        // both schema and catalog are blank the bare table name is used.
                        if (StringUtils.isNotBlank(schema)) {
                            tableName = schema + "." + tableName;
                        }

                        // The condition 1 = 2 is never true, so the count reads no rows and only
                        // checks that the table can be reached, e.g. "select count(*) from
                        // SALES.ORDERS where 1 = 2"; names are concatenated without quoting.
                        String validationQuery = "select count(*) from " + tableName + " where 1 = 2";
                        FineLoggerFactory.getLogger().info("try ValidationQuery:" + validationQuery);
                        return validationQuery;

                    }


                }
            }
        } catch (SQLException e) {
            // 出错时返回空语句
        } finally {
            // Closes the caller's connection on success and on failure alike.
            DBUtils.close(con);
        }


        // Reached when no table type was "TABLE", no row had a non-blank name, or an SQLException
        // was caught above.
        return StringUtils.EMPTY;
    }
}
