/*
 * Opens a pooled connection and has DialectFactory pick a dialect from the names in the
 * connection's metadata. It then creates a commented table and asks the dialect, one key at a
 * time, for the schemas, the table list, the table comment and the field messages. Next it writes
 * one row, choosing a type handler for each column from its JDBC type, and reads the row back
 * through the same handlers. The table is dropped and the connection closed in finally. Last, it
 * prints the pool info, fires the plugin AfterRun event and prints the pool count.
 */
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentParameter;
import com.fr.data.core.db.dialect.base.key.schema.DialectSchemaKey;
import com.fr.data.core.db.dialect.base.key.schema.DialectSchemaParameter;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentKey;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentParameter;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureParameter;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.data.core.db.handler.DefaultSQLTypeHandlerFactory;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.data.pool.DBCPConnectionPoolAttr;
import com.fr.data.pool.MemoryConnection;
import com.fr.event.EventDispatcher;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.observer.PluginEventType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;

/**
 * Takes a pooled connection to a MariaDB or MySQL database and walks through what the library
 * does with it. Arguments: JDBC URL, user, password.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String driver = "org.mariadb.jdbc.Driver";
        // Each missing argument falls back to its default, so zero to three arguments work and any
        // further ones are ignored.
        String url = args.length > 0 ? args[0] : "jdbc:mariadb://127.0.0.1:3306/test";
        String user = args.length > 1 ? args[1] : "root";
        String password = args.length > 2 ? args[2] : "";

        DBCPConnectionPoolAttr attr = new DBCPConnectionPoolAttr();
        attr.setTestOnBorrow(true);
        attr.setValidationQuery("");
        Connection conn = MemoryConnection.create(driver, url, user, password, attr);
        // A MariaDB or MySQL server puts "mariadb" or "mysql" in its product or driver name, so
        // byName gives MySQLDialect unless one of its earlier checks matches first; a name no
        // check matches gives DefaultDialect.
        Dialect dialect = DialectFactory.generateDialect(conn);
        System.out.println("dialect: " + dialect.getClass().getSimpleName());

        Statement statement = conn.createStatement();
        // The table and column comments written here are what the comment keys below read back.
        statement.execute("CREATE TABLE example_item (id INT PRIMARY KEY COMMENT 'item number',"
                + " name VARCHAR(20) COMMENT 'item name', price DECIMAL(8,2)) COMMENT 'items of the example'");
        // The CREATE runs before try, so if it fails the finally block is skipped and no DROP is
        // attempted.
        try {
            // MySQLDialect registers nothing for the schema, table list or table comment keys, so
            // AbstractDialect runs each key's own execute.
            System.out.println("schemas: " + Arrays.toString(dialect.execute(DialectSchemaKey.KEY, new DialectSchemaParameter(conn))));
            TableProcedure[] tables = dialect.execute(DialectFetchTableProcedureKey.KEY,
                    new DialectFetchTableProcedureParameter(conn, new JDBCDatabaseConnection(driver, url, user, password)));
            for (TableProcedure table : tables) {
                System.out.println("table: " + table.getName());
            }
            System.out.println("table comment: " + dialect.execute(DialectFetchTableCommentKey.KEY,
                    new DialectFetchTableCommentParameter(conn, "example_item", null, null)));
            // MySQLDialect registers no field-comment executor, so
            // DialectFetchTableFieldCommentKey.execute runs and reads the connection's metadata
            // for example_item.
            for (FieldMessage field : dialect.execute(DialectFetchTableFieldCommentKey.KEY,
                    new DialectFetchTableFieldCommentParameter(conn, "example_item", null, null))) {
                System.out.println("field: " + field.getColumnName() + " type " + field.getColumnType()
                        + (field.isPrimaryKey() ? " primary key" : "") + " comment '" + field.getColumnComment() + "'");
            }

            PreparedStatement insert = conn.prepareStatement("INSERT INTO example_item VALUES (?, ?, ?)");
            // The values are all strings; each is set through the handler picked for its column's
            // JDBC type rather than with setString.
            Object[] values = {"1", "widget", "12.5"};
            // The SELECT returns the columns in table order, the same order as the three
            // placeholders, so index i names both the column and the parameter; for i = 1 that is
            // id, an INT column.
            ResultSetMetaData meta = conn.createStatement().executeQuery("SELECT * FROM example_item").getMetaData();
            for (int i = 1; i <= values.length; i++) {
                // Handlers come from the shared DefaultSQLTypeHandlerFactory, not from
                // dialect.getSQLTypeHandlerFactory(), so the YEAR handler that MySQLDialect
                // registers is not used here.
                DefaultSQLTypeHandlerFactory.getInstance().getTypeHandler(meta.getColumnType(i)).setValue(insert, i, values[i - 1], meta.getColumnType(i));
            }
            insert.executeUpdate();
            ResultSet rs = statement.executeQuery("SELECT * FROM example_item");
            while (rs.next()) {
                for (int i = 1; i <= values.length; i++) {
                    // Reads through the handler for the same JDBC type that wrote the value, so
                    // the printed class name shows what that handler returns for each column.
                    Object value = DefaultSQLTypeHandlerFactory.getInstance().getTypeHandler(meta.getColumnType(i)).getValue(rs, i, meta.getColumnType(i));
                    System.out.println("read " + meta.getColumnName(i) + ": " + value + " (" + value.getClass().getSimpleName() + ")");
                }
            }
        } finally {
            // Dropping in finally removes the table even when a step above throws, so the next run
            // can create it again.
            statement.execute("DROP TABLE example_item");
            conn.close();
        }

        System.out.println("pools: " + MemoryConnection.getJSONConnectionInfo());
        EventDispatcher.fire(PluginEventType.AfterRun, new PluginContext("DataSourceProcessor"));
        System.out.println("pools after the plugin event: " + MemoryConnection.getConnectionMap().size());
    }
}
