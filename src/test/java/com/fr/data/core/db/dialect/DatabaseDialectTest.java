/*
 * Checks dialect choice and behaviour against real local MariaDB and PostgreSQL servers, on
 * database test as user root. Each test opens its own connection, creates the objects it needs
 * before a try block and drops them in finally, so a failed assertion still cleans up.
 * DialectFactory picks the dialect either from a live connection or from a driver class name, and
 * every dialect call goes through execute with a key and its parameter object.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.base.DialectEmptyParameter;
import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.column.info.DialectFetchColumnInformationKey;
import com.fr.data.core.db.dialect.base.key.column.info.DialectFetchColumnInformationParameter;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentKey;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentParameter;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentParameter;
import com.fr.data.core.db.dialect.base.key.foreignkey.setcheck.DialectSetForeignKeyChecksKey;
import com.fr.data.core.db.dialect.base.key.foreignkey.setcheck.DialectSetForeignKeyChecksParameter;
import com.fr.data.core.db.dialect.base.key.hibernate.DialectHibernateDialectClassKey;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableKey;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableParameter;
import com.fr.data.core.db.dialect.base.key.schema.DialectSchemaKey;
import com.fr.data.core.db.dialect.base.key.schema.DialectSchemaParameter;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentKey;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentParameter;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureParameter;
import com.fr.data.core.db.dialect.base.key.table.tosql.DialectTable2SQLParameter;
import com.fr.data.core.db.dialect.util.DialectSchemaUtils;
import com.fr.data.core.db.dml.Table;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.data.core.db.handler.DefaultSQLTypeHandlerFactory;
import com.fr.data.core.db.handler.SQLTypeHandler;
import com.fr.data.dao.JDBCDataAccessObjectOperator;
import com.fr.data.dao.ObjectMappingTable;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The MySQL dialect on the local MariaDB, and the default dialect on the local PostgreSQL.
 */
public class DatabaseDialectTest {

	/**
	 * MariaDB is expected to be recognised as MySQL, so these tests exercise MySQLDialect.
	 */
	private static Connection mariadb() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
	}

	private static Connection postgresql() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "root", "");
	}

	/**
	 * Returns the first column of the first row and does not check that a row exists.
	 */
	private static int queryInt(Connection conn, String sql) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void factoryPicksDialectByProductOrDriverName() throws Exception {
		Connection mariadb = mariadb();
		Connection postgresql = postgresql();
		assertEquals(MySQLDialect.class, DialectFactory.generateDialect(mariadb).getClass());
		assertEquals(DefaultDialect.class, DialectFactory.generateDialect(postgresql).getClass());
		// Both connections are closed before the driver checks, which need no connection.
		mariadb.close();
		postgresql.close();
		assertEquals(OracleDialect.class, DialectFactory.try2GenerateDialectByDriver("oracle.jdbc.OracleDriver").getClass());
		assertEquals(MySQLDialect.class, DialectFactory.try2GenerateDialectByDriver("com.mysql.cj.jdbc.Driver").getClass());
		assertEquals(DB2Dialect.class, DialectFactory.try2GenerateDialectByDriver("com.ibm.db2.jcc.DB2Driver").getClass());
		assertEquals(HiveDialect.class, DialectFactory.try2GenerateDialectByDriver("org.apache.hive.jdbc.HiveDriver").getClass());
		assertEquals(HuaWeiHiveDialect.class, DialectFactory.try2GenerateDialectByDriver("com.huawei.hive.jdbc.HiveDriver").getClass());
		assertEquals(ImpalaDialect.class, DialectFactory.try2GenerateDialectByDriver("com.cloudera.impala.jdbc41.Driver").getClass());
		// A driver class the factory doesn't know gives null rather than DefaultDialect, unlike
		// the connection-based choice above.
		assertNull(DialectFactory.try2GenerateDialectByDriver("org.postgresql.Driver"));
	}

	@Test
	public void mysqlYearColumnGetsItsOwnTypeAndHandler() throws Exception {
		Connection conn = mariadb();
		Statement statement = conn.createStatement();
		// Created outside the try block, so if the table already exists the test fails here and
		// the finally block doesn't run.
		statement.execute("CREATE TABLE dialect_year (y YEAR, n VARCHAR(9))");
		try {
			Dialect dialect = DialectFactory.generateDialect(conn);
			ColumnInformation[] columns = dialect.execute(DialectFetchColumnInformationKey.KEY,
					new DialectFetchColumnInformationParameter(conn, "SELECT y, n FROM dialect_year"));
			// The YEAR column is reported as 10091, while the VARCHAR column keeps Types.VARCHAR.
			assertEquals(10091, columns[0].getColumnType());
			assertEquals(Types.VARCHAR, columns[1].getColumnType());
			// The handler is looked up by the same code the column reported, and it binds and
			// reads values with that code.
			SQLTypeHandler year = dialect.getSQLTypeHandlerFactory().getTypeHandler(10091);
			PreparedStatement insert = conn.prepareStatement("INSERT INTO dialect_year (y) VALUES (?)");
			// A full date string is bound into the YEAR column, and only its year is expected
			// back.
			year.setValue(insert, 1, "2024-05-06", 10091);
			insert.executeUpdate();
			ResultSet rs = statement.executeQuery("SELECT y FROM dialect_year");
			rs.next();
			assertTrue(year.getValue(rs, 1, 10091).toString().startsWith("2024"));
			// For an ordinary type the dialect's factory returns the very same handler instance as
			// the default factory.
			assertSame(DefaultSQLTypeHandlerFactory.getInstance().getTypeHandler(Types.VARCHAR),
					dialect.getSQLTypeHandlerFactory().getTypeHandler(Types.VARCHAR));
		} finally {
			statement.execute("DROP TABLE dialect_year");
			conn.close();
		}
	}

	@Test
	public void mysqlProcedureSourceAndForeignKeyChecks() throws Exception {
		Connection conn = mariadb();
		Statement statement = conn.createStatement();
		statement.execute("CREATE PROCEDURE dialect_proc() BEGIN SELECT 1; END");
		try {
			Dialect dialect = DialectFactory.generateDialect(conn);
			// The name is qualified by the database test, and only the body after the procedure's
			// header is expected.
			assertEquals("BEGIN SELECT 1; END", dialect.execute(DialectFetchStoreProcedureContentKey.KEY,
					new DialectFetchStoreProcedureContentParameter(conn, "test.dialect_proc", "UTF-8")));
			// @@FOREIGN_KEY_CHECKS is a session variable, so the check below must use this same
			// connection.
			dialect.execute(DialectSetForeignKeyChecksKey.KEY, new DialectSetForeignKeyChecksParameter(conn, 0));
			assertEquals(0, queryInt(conn, "SELECT @@FOREIGN_KEY_CHECKS"));
			// The default dialect leaves the variable as it was: still 0, not 1.
			new DefaultDialect().execute(DialectSetForeignKeyChecksKey.KEY, new DialectSetForeignKeyChecksParameter(conn, 1));
			assertEquals(0, queryInt(conn, "SELECT @@FOREIGN_KEY_CHECKS"));
			assertEquals("test", DialectSchemaUtils.getSchemaFromConnection(conn));
			// Only the URL path segment is kept; the query string after ? is cut off.
			assertEquals("db", DialectSchemaUtils.getSchemaFromUrl("jdbc:mysql://host:3306/db?useSSL=false"));
		} finally {
			statement.execute("DROP PROCEDURE dialect_proc");
			conn.close();
		}
	}

	@Test
	public void defaultDialectReadsMetadata() throws Exception {
		Connection conn = postgresql();
		Statement statement = conn.createStatement();
		statement.execute("CREATE TABLE dialect_meta (id INT PRIMARY KEY, name VARCHAR(10))");
		statement.execute("COMMENT ON TABLE dialect_meta IS 'meta table'");
		statement.execute("COMMENT ON COLUMN dialect_meta.name IS 'the name'");
		try {
			Dialect dialect = DialectFactory.generateDialect(conn);
			// PostgreSQL keeps unquoted names in lower case, so the schema is "public" and the
			// table is "dialect_meta".
			assertTrue(Arrays.asList(dialect.execute(DialectSchemaKey.KEY, new DialectSchemaParameter(conn))).contains("public"));
			boolean listed = false;
			// The table is looked for among all tables listed for the connection; its position in
			// the list doesn't matter.
			for (TableProcedure table : dialect.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(conn, null))) {
				listed |= table.getName().equals("dialect_meta");
			}
			assertTrue(listed);
			assertEquals("meta table", dialect.execute(DialectFetchTableCommentKey.KEY, new DialectFetchTableCommentParameter(conn, "dialect_meta", "public", null)));
			List<FieldMessage> fields = dialect.execute(DialectFetchTableFieldCommentKey.KEY,
					new DialectFetchTableFieldCommentParameter(conn, "dialect_meta", "public", null));
			// Fields come back in column order: id first, marked as primary key, and name second
			// with its column comment.
			assertTrue(fields.get(0).isPrimaryKey());
			assertEquals("name", fields.get(1).getColumnName());
			assertEquals("the name", fields.get(1).getColumnComment());
			assertFalse(fields.get(1).isPrimaryKey());
			// A schema is prefixed with a dot; a Table with no schema gives the bare name.
			assertEquals("public.dialect_meta", dialect.execute(DialectKeyConstants.TABLE_2_SQL_KEY, new DialectTable2SQLParameter(new Table("public", "dialect_meta"))));
			assertEquals("dialect_meta", dialect.execute(DialectKeyConstants.TABLE_2_SQL_KEY, new DialectTable2SQLParameter(new Table("", "dialect_meta"))));
			// The default dialect has no Hibernate dialect class to offer.
			assertNull(dialect.execute(DialectHibernateDialectClassKey.KEY, new DialectEmptyParameter()));
		} finally {
			statement.execute("DROP TABLE dialect_meta");
			conn.close();
		}
	}

	@Test
	public void initTableCommitsRelatedTablesOrRollsAllBack() throws Exception {
		Connection conn = postgresql();
		// Autocommit is off so that init runs as one transaction. PostgreSQL DDL is transactional,
		// so a rollback also removes the tables.
		conn.setAutoCommit(false);
		Dialect dialect = DialectFactory.generateDialect(conn);
		// parent holds ids 1 and 2, and child's only row points to parent 2, named "b".
		ObjectMappingTable parent = new ObjectMappingTable("init_parent", new String[]{"id INT PRIMARY KEY", "name VARCHAR(9)"},
				new String[0][], new Object[][]{{1, "a"}, {2, "b"}});
		ObjectMappingTable child = new ObjectMappingTable("init_child", new String[]{"id INT PRIMARY KEY", "parent_id INT"},
				new String[][]{{"parent_id", "init_parent", "id"}}, new Object[][]{{1, 2}});
		ObjectMappingTable[] tables = {parent, child};
		try {
			dialect.execute(DialectInitTableKey.KEY, new DialectInitTableParameter(new JDBCDataAccessObjectOperator(conn), conn, tables));
			// Exactly one child row joins parent "b", which proves the rows and the relation both
			// arrived.
			assertEquals(1, queryInt(conn, "SELECT COUNT(*) FROM init_child JOIN init_parent ON parent_id = init_parent.id WHERE name = 'b'"));
			assertTrue(conn.getMetaData().getImportedKeys(null, null, "init_child").next());
		} finally {
			// The drop is committed explicitly because autocommit is off. Without the commit the
			// orphan run below would still see these tables.
			conn.createStatement().execute("DROP TABLE IF EXISTS init_child, init_parent");
			conn.commit();
		}
		// Same child table, but its row points to parent id 3, which parent's rows don't contain.
		ObjectMappingTable orphan = new ObjectMappingTable("init_child", new String[]{"id INT PRIMARY KEY", "parent_id INT"},
				new String[][]{{"parent_id", "init_parent", "id"}}, new Object[][]{{1, 3}});
		try {
			dialect.execute(DialectInitTableKey.KEY, new DialectInitTableParameter(new JDBCDataAccessObjectOperator(conn), conn,
					new ObjectMappingTable[]{parent, orphan}));
			// fail throws an AssertionError, which is not an Exception, so the catch below doesn't
			// swallow it.
			fail("a row without its parent must fail");
		} catch (Exception e) {
			// After a failed statement PostgreSQL refuses further queries until the transaction
			// ends, so this count runs only if init rolled back. Zero means both tables, the
			// parent one too, were undone.
			assertEquals(0, queryInt(conn, "SELECT COUNT(*) FROM information_schema.tables WHERE table_name IN ('init_parent', 'init_child')"));
		} finally {
			conn.close();
		}
	}
}
