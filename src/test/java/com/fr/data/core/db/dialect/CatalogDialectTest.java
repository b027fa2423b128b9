/*
 * Runs the Oracle, DB2, Hive and Impala dialects against one in-memory H2 database whose tables
 * copy the catalog rows those servers would hold. createCatalog builds the database once and
 * dropCatalog empties it. Tests either pass the shared h2 connection or open a fresh one through
 * show, which wraps it in ShowAnsweringConnection so that SHOW statements and database links
 * resolve on H2. Results are compared as strings built by names and fields. Dialects are reached
 * only through execute with a key and its parameter object.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.base.key.column.typetosql.DialectColumnType2SQLKey;
import com.fr.data.core.db.dialect.base.key.column.typetosql.DialectColumnType2SQLParameter;
import com.fr.data.core.db.dialect.base.key.create.trigger.DialectCreateTriggerForSequenceKey;
import com.fr.data.core.db.dialect.base.key.create.trigger.DialectCreateTriggerForSequenceParameter;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentKey;
import com.fr.data.core.db.dialect.base.key.fetchspp.content.DialectFetchStoreProcedureContentParameter;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentKey;
import com.fr.data.core.db.dialect.base.key.fieldcomment.DialectFetchTableFieldCommentParameter;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableKey;
import com.fr.data.core.db.dialect.base.key.init.table.DialectInitTableParameter;
import com.fr.data.core.db.dialect.base.key.procedure.DialectFetchProcedureKey;
import com.fr.data.core.db.dialect.base.key.procedure.DialectFetchProcedureParameter;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentKey;
import com.fr.data.core.db.dialect.base.key.table.comment.DialectFetchTableCommentParameter;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureKey;
import com.fr.data.core.db.dialect.base.key.table.procedure.DialectFetchTableProcedureParameter;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.data.dao.JDBCDataAccessObjectOperator;
import com.fr.data.dao.ObjectMappingTable;
import com.fr.data.impl.JDBCDatabaseConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dialects of databases that can't run here, on H2 tables that hold their catalog rows.
 */
public class CatalogDialectTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, so every
	 * getConnection on this URL, including those made in show and the init test, sees the same
	 * tables.
	 */
	private static final String URL = "jdbc:h2:mem:catalog/PUBLIC;DB_CLOSE_DELAY=-1";
	/**
	 * Opened once in createCatalog and shared by every test for direct queries and as the
	 * connection that most dialect calls receive.
	 */
	private static Connection h2;

	@BeforeClass
	public static void createCatalog() throws SQLException {
		// Must run before any test, because the statements below create every schema, table and
		// row the assertions read.
		h2 = DriverManager.getConnection(URL, "sa", "");
		// SYS.user_source is also exposed as a view named plain user_source, so both the qualified
		// and the unqualified name return the same rows. PKG's body spans two lines so that
		// extracting B has to join them, and FPKG and LPKG cover a function and lowercase source.
		String[] sql = {
				"CREATE SCHEMA SYS", "CREATE SCHEMA SYSCAT", "CREATE SCHEMA HIVEDB",
				"CREATE TABLE SYS.user_source (name VARCHAR(30), type VARCHAR(20), line INT, text VARCHAR(200))",
				"CREATE VIEW user_source AS SELECT * FROM SYS.user_source",
				"CREATE TABLE all_source (owner VARCHAR(30), name VARCHAR(30), type VARCHAR(20), line INT, text VARCHAR(200))",
				"CREATE TABLE all_objects (owner VARCHAR(30), object_type VARCHAR(20), object_name VARCHAR(30))",
				"CREATE TABLE all_col_comments (owner VARCHAR(30), table_name VARCHAR(30), column_name VARCHAR(30), comments VARCHAR(99))",
				"CREATE TABLE all_constraints (owner VARCHAR(30), constraint_name VARCHAR(30), constraint_type CHAR(1), table_name VARCHAR(30))",
				"CREATE TABLE all_cons_columns (owner VARCHAR(30), constraint_name VARCHAR(30), table_name VARCHAR(30), column_name VARCHAR(30))",
				"CREATE TABLE SYSCAT.routines (routinename VARCHAR(30), routinetype CHAR(1), text CLOB)",
				"CREATE TABLE emp (id INT PRIMARY KEY, ename VARCHAR(10))", "COMMENT ON TABLE emp IS 'employees'",
				"COMMENT ON COLUMN emp.ename IS 'employee name'", "CREATE TABLE HIVEDB.sales (amount INT)",
				"CREATE ALIAS my_abs FOR 'java.lang.Math.abs(int)'",
				"INSERT INTO SYS.user_source VALUES ('P1', 'PROCEDURE', 1, 'PROCEDURE P1 IS '), ('P1', 'PROCEDURE', 2, 'BEGIN NULL; END;'),"
						+ " ('PKG', 'PACKAGE', 1, 'PACKAGE PKG IS END;'),"
						+ " ('PKG', 'PACKAGE BODY', 1, 'PACKAGE BODY PKG IS PROCEDURE A IS BEGIN NULL; END A; '),"
						+ " ('PKG', 'PACKAGE BODY', 2, 'PROCEDURE B IS BEGIN NULL; END B; END;'),"
						+ " ('FPKG', 'PACKAGE BODY', 1, 'PACKAGE BODY FPKG IS FUNCTION F RETURN NUMBER IS BEGIN RETURN 1; END F; END;'),"
						+ " ('LPKG', 'PACKAGE BODY', 1, 'package body lpkg is procedure a is begin null; end; procedure b is begin null; end; end;')",
				"INSERT INTO all_objects VALUES ('HR', 'PROCEDURE', 'P2')",
				"INSERT INTO all_source VALUES ('HR', 'P2', 'PROCEDURE', 1, 'PROCEDURE P2 IS BEGIN NULL; END;')",
				"INSERT INTO all_col_comments VALUES ('PUBLIC', 'EMP', 'ENAME', 'name of the employee')",
				"INSERT INTO all_constraints VALUES ('PUBLIC', 'PK_EMP', 'P', 'EMP')",
				"INSERT INTO all_cons_columns VALUES ('PUBLIC', 'PK_EMP', 'EMP', 'ID')",
				"INSERT INTO SYSCAT.routines VALUES ('P1', 'P', 'CREATE PROCEDURE P1 BEGIN END')"
		};
		// Each statement gets its own Statement, and they run in array order, because the views
		// and inserts need their tables to exist first.
		for (String statement : sql) {
			h2.createStatement().execute(statement);
		}
	}

	@AfterClass
	public static void dropCatalog() throws SQLException {
		// The database survives closing connections because of DB_CLOSE_DELAY, so it is dropped
		// explicitly here.
		h2.createStatement().execute("DROP ALL OBJECTS");
		h2.close();
	}

	/**
	 * Opens a new connection for each call and discards the list of recorded SQL, so only the
	 * rewriting done by the wrapper matters. tableColumn is the column name under which SHOW
	 * TABLES FROM answers.
	 */
	private static Connection show(String tableColumn) throws SQLException {
		return ShowAnsweringConnection.wrap(DriverManager.getConnection(URL, "sa", ""), tableColumn, new ArrayList<String>());
	}

	/**
	 * Joins the procedure names with commas and no spaces, for example "PUBLIC.MY_ABS" for one
	 * entry or an empty string for none.
	 */
	private static String names(TableProcedure[] procedures) {
		StringBuilder names = new StringBuilder();
		for (TableProcedure procedure : procedures) {
			names.append(names.length() == 0 ? "" : ",").append(procedure.getName());
		}
		return names.toString();
	}

	/**
	 * Renders each field as its name, " key" if it is a primary key, a space, its comment and a
	 * semicolon. A missing comment appends the text null, as in "ID key null;".
	 */
	private static String fields(List<FieldMessage> fields) {
		StringBuilder text = new StringBuilder();
		for (FieldMessage field : fields) {
			text.append(field.getColumnName()).append(field.isPrimaryKey() ? " key" : "").append(' ').append(field.getColumnComment()).append(';');
		}
		return text.toString();
	}

	/**
	 * Always reads through the unwrapped h2 connection, so the catalog tables are queried as they
	 * are.
	 */
	private static String procedureSource(Dialect dialect, String name) {
		return dialect.execute(DialectFetchStoreProcedureContentKey.KEY, new DialectFetchStoreProcedureContentParameter(h2, name, null));
	}

	@Test
	public void oracleColumnTypesCapVarchar2() {
		Dialect oracle = new OracleDialect();
		// A length above 4000 is capped at 4000, while 20 is kept.
		assertEquals("VARCHAR2(4000)", oracle.execute(DialectColumnType2SQLKey.KEY, new DialectColumnType2SQLParameter(Types.VARCHAR, "5000")));
		assertEquals("VARCHAR2(20)", oracle.execute(DialectColumnType2SQLKey.KEY, new DialectColumnType2SQLParameter(Types.VARCHAR, "20")));
		assertEquals("TIMESTAMP", oracle.execute(DialectColumnType2SQLKey.KEY, new DialectColumnType2SQLParameter(Types.TIMESTAMP, "")));
		// The default dialect returns the bare type name and drops the length.
		assertEquals("VARCHAR", new DefaultDialect().execute(DialectColumnType2SQLKey.KEY, new DialectColumnType2SQLParameter(Types.VARCHAR, "5000")));
	}

	@Test
	public void oracleTriggerFillsColumnFromTableSequence() throws SQLException {
		List<String> sql = new ArrayList<String>();
		// The recording list is shared with the wrapper, so every statement the dialect runs
		// through this connection lands in sql.
		Connection conn = ShowAnsweringConnection.wrap(h2, "", sql);
		new OracleDialect().execute(DialectCreateTriggerForSequenceKey.KEY, new DialectCreateTriggerForSequenceParameter(conn, "", "ID"));
		// An empty table name must produce no statement at all.
		assertTrue(sql.isEmpty());
		new OracleDialect().execute(DialectCreateTriggerForSequenceKey.KEY, new DialectCreateTriggerForSequenceParameter(conn, "T", "ID"));
		// The trigger and sequence names are built from the table name with TG_ and SEQ_ prefixes,
		// and the column given is filled from the sequence.
		assertEquals("[create or replace trigger TG_T before insert on T for each row begin select SEQ_T.nextval into :new.ID from dual; end;]", sql.toString());
	}

	@Test
	public void procedureSourceOfOracleAndDB2() {
		Dialect oracle = new OracleDialect();
		// P1's two user_source lines are joined in line order: "PROCEDURE P1 IS " followed by
		// "BEGIN NULL; END;".
		assertEquals("PROCEDURE P1 IS BEGIN NULL; END;", procedureSource(oracle, "PUBLIC.P1"));
		assertEquals("PROCEDURE B IS BEGIN NULL; END;", procedureSource(oracle, "PUBLIC.PKG.B"));
		// HR is not the connecting user SA, so this source comes from the all_source row rather
		// than user_source.
		assertEquals("PROCEDURE P2 IS BEGIN NULL; END;", procedureSource(oracle, "HR.P2"));
		// a function has an end marker but no PROCEDURE before its name; a lowercase body has neither in upper case
		assertEquals("PACKAGE BODY FPKG IS FUNCTION F RETURN NUMBER IS BEGIN RETURN 1; END F; END;", procedureSource(oracle, "PUBLIC.FPKG.F"));
		assertEquals("PROCEDURE a is begin null; end; ", procedureSource(oracle, "PUBLIC.LPKG.A"));
		assertEquals("procedure b is begin null; end; ", procedureSource(oracle, "PUBLIC.LPKG.B"));
		// DB2 returns the routine text from SYSCAT.routines unchanged.
		assertEquals("CREATE PROCEDURE P1 BEGIN END", procedureSource(new DB2Dialect(), "P1"));
	}

	@Test
	public void oracleFieldCommentsWithAndWithoutDBLink() throws SQLException {
		Dialect oracle = new OracleDialect();
		// ID gets " key" from the 'P' constraint in all_constraints and all_cons_columns, and has
		// no comment row. ENAME's comment comes from all_col_comments, not from H2's own column
		// comment.
		String expected = "ID key null;ENAME name of the employee;";
		assertEquals(expected, fields(oracle.execute(DialectFetchTableFieldCommentKey.KEY,
				new DialectFetchTableFieldCommentParameter(h2, "EMP", "PUBLIC", null))));
		// With the link LNK the dialect's catalog names carry "@LNK". show strips it, so both
		// calls must give the same text.
		assertEquals(expected, fields(oracle.execute(DialectFetchTableFieldCommentKey.KEY,
				new DialectFetchTableFieldCommentParameter(show(""), "EMP", "PUBLIC", "LNK"))));
	}

	@Test
	public void oracleProcedureListBySpace() {
		Dialect oracle = new OracleDialect();
		// With true the alias my_abs made in createCatalog is listed, qualified by its schema.
		assertEquals("PUBLIC.MY_ABS", names(oracle.execute(DialectFetchProcedureKey.KEY, new DialectFetchProcedureParameter(h2, null, "PUBLIC", true))));
		// With false and the connecting user SA, only P1 is listed. P1 is the single
		// PROCEDURE-type object in user_source; PKG, FPKG and LPKG are packages.
		assertEquals("P1", names(oracle.execute(DialectFetchProcedureKey.KEY, new DialectFetchProcedureParameter(h2, null, "SA", false))));
		// HR owns P2 in all_objects, yet the expected list is empty.
		assertEquals("", names(oracle.execute(DialectFetchProcedureKey.KEY, new DialectFetchProcedureParameter(h2, null, "HR", false))));
	}

	@Test
	public void hiveTablesFromUrlDatabaseUnderEitherColumnName() throws Exception {
		// This object is never connected. It serves only to carry a URL whose path names HIVEDB as
		// the database.
		JDBCDatabaseConnection database = new JDBCDatabaseConnection("org.apache.hive.jdbc.HiveDriver", "jdbc:hive2://localhost:10000/HIVEDB", "", "");
		Dialect hive = new HiveDialect();
		// The two calls differ only in the column name under which the rewritten SHOW TABLES FROM
		// returns the table names, and both must yield SALES.
		assertEquals("SALES", names(hive.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(show("tab_name"), database))));
		assertEquals("SALES", names(hive.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(show("tablename"), database))));
		// The table name comes already qualified, and SALES has one column with no comment.
		assertEquals("AMOUNT null;", fields(hive.execute(DialectFetchTableFieldCommentKey.KEY, new DialectFetchTableFieldCommentParameter(h2, "HIVEDB.SALES", null, null))));
		// The second Hive dialect is checked through the SQL it sends, recorded in the shared sql
		// list.
		Dialect huaWei = new HuaWeiHiveDialect();
		List<String> sql = new ArrayList<String>();
		// conn and the later wrapper of h2 share one list, so sql ends up holding the statements
		// of the table listing and of the field read in order.
		Connection conn = ShowAnsweringConnection.wrap(DriverManager.getConnection(URL, "sa", ""), "tab_name", sql);
		assertEquals("SALES", names(huaWei.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(conn, database))));
		// SYS, listed before SYSCAT, is only a prefix of the URL's database
		JDBCDatabaseConnection syscat = new JDBCDatabaseConnection("org.apache.hive.jdbc.HiveDriver", "jdbc:hive2://localhost:10000/SYSCAT", "", "");
		// The rewrite of SHOW DATABASES orders names alphabetically, which puts SYS before SYSCAT.
		// This call uses show, whose list is thrown away, so it adds nothing to sql.
		assertEquals("ROUTINES", names(huaWei.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(show("tab_name"), syscat))));
		conn = ShowAnsweringConnection.wrap(h2, "", sql);
		assertEquals("AMOUNT null;", fields(huaWei.execute(DialectFetchTableFieldCommentKey.KEY, new DialectFetchTableFieldCommentParameter(conn, "HIVEDB.SALES", null, null))));
		// A table listing sends SHOW DATABASES and then SHOW TABLES FROM with the URL's database;
		// the field read sends one select on the qualified table.
		assertEquals("[SHOW DATABASES, SHOW TABLES FROM HIVEDB, select * from HIVEDB.SALES]", sql.toString());
	}

	@Test
	public void impalaTablesAndCommentsOfConnectionSchema() throws Exception {
		Dialect impala = new ImpalaDialect();
		// The null database connection leaves only the connection's current schema, PUBLIC, to
		// list, so EMP appears and HIVEDB's SALES must not.
		String tables = names(impala.execute(DialectFetchTableProcedureKey.KEY, new DialectFetchTableProcedureParameter(show(""), null)));
		assertTrue(tables, tables.contains("EMP") && !tables.contains("SALES"));
		// The schema argument "OTHER" holds no EMP, yet H2's own table comment on PUBLIC.EMP comes
		// back.
		assertEquals("employees", impala.execute(DialectFetchTableCommentKey.KEY, new DialectFetchTableCommentParameter(h2, "EMP", "OTHER", null)));
		// Impala's comments come from H2's COMMENT ON COLUMN, "employee name", not from Oracle's
		// all_col_comments row.
		assertEquals("ID key null;ENAME employee name;", fields(impala.execute(DialectFetchTableFieldCommentKey.KEY,
				new DialectFetchTableFieldCommentParameter(h2, "EMP", "OTHER", null))));
	}

	@Test
	public void hiveAndImpalaInitCreateTablesAndRowsThenForeignKeys() throws Exception {
		Dialect[] dialects = {new HiveDialect(), new ImpalaDialect()};
		// Each dialect gets its own connection with autocommit off and its own table names
		// suffixed with i, so the two runs don't meet in the shared database.
		for (int i = 0; i < dialects.length; i++) {
			Connection conn = DriverManager.getConnection(URL, "sa", "");
			conn.setAutoCommit(false);
			// The arguments are the table name, column definitions, foreign keys as column,
			// referenced table and referenced column, and then the rows.
			ObjectMappingTable parent = new ObjectMappingTable("parent" + i, new String[]{"id INT PRIMARY KEY"}, new String[0][], new Object[][]{{1}});
			ObjectMappingTable child = new ObjectMappingTable("child" + i, new String[]{"id INT", "parent_id INT"},
					new String[][]{{"parent_id", "parent" + i, "id"}}, new Object[][]{{1, 1}});
			// the child's rows go in before its parent's: only foreign keys made after the rows allow it
			dialects[i].execute(DialectInitTableKey.KEY, new DialectInitTableParameter(new JDBCDataAccessObjectOperator(conn), conn,
					new ObjectMappingTable[]{child, parent}));
			// The later reads go through the separate h2 connection, so they see only what this
			// connection left in the database.
			conn.close();
			// One joined row proves that both tables were created and that the child's parent_id
			// of 1 matches the parent's id of 1.
			ResultSet rs = h2.createStatement().executeQuery("SELECT COUNT(*) FROM child" + i + " JOIN parent" + i + " ON parent_id = parent" + i + ".id");
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			// H2 stores unquoted names in upper case, hence CHILD0 and CHILD1. A result row means
			// the foreign key was really created.
			assertTrue(h2.getMetaData().getImportedKeys(null, null, "CHILD" + i).next());
		}
	}
}
