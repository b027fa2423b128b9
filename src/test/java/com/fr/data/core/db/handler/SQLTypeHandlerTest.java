/*
 * Binds values through the handlers of the default factory and reads them back from the local
 * MariaDB database test, using one table, handler_value. roundTrip creates that table, chooses
 * each handler by the JDBC type the column reports and returns the inserted row. The remaining
 * tests build their rows by hand. After every test the table is dropped, the connection closed and
 * MemoryConnection's pool reset.
 */
package com.fr.data.core.db.handler;

import com.fr.data.core.db.BinaryObject;
import com.fr.data.core.db.exception.ColumnMismatchException;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.data.pool.MemoryConnection;
import com.fr.stable.Primitive;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * Values bound and read back through the default factory's handlers, on the local MariaDB.
 */
public class SQLTypeHandlerTest {

	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
	/**
	 * One shared factory instance for all tests; handlers are looked up per column type.
	 */
	private static final SQLTypeHandlerFactory FACTORY = DefaultSQLTypeHandlerFactory.getInstance();
	private Connection conn;

	@Before
	public void open() throws Exception {
		conn = DriverManager.getConnection(URL, "root", "");
	}

	@After
	public void close() throws Exception {
		conn.createStatement().execute("DROP TABLE IF EXISTS handler_value");
		conn.close();
		// Runs after every test, including blobDelegateFetchesItsRowAgain, whose delegate reaches
		// the database through its own JDBCDatabaseConnection.
		MemoryConnection.resetDataSourcePool();
	}

	/**
	 * Creates the table, reads its column types from an empty select, binds value i to column i
	 * with the handler for that type, inserts one row and returns a ResultSet already on that row.
	 * There must be exactly one value per column.
	 */
	private ResultSet roundTrip(String columns, Object... values) throws Exception {
		conn.createStatement().execute("CREATE TABLE handler_value (" + columns + ")");
		ResultSetMetaData meta = conn.createStatement().executeQuery("SELECT * FROM handler_value").getMetaData();
		PreparedStatement insert = conn.prepareStatement("INSERT INTO handler_value VALUES (" + String.join(", ", Collections.nCopies(values.length, "?")) + ")");
		for (int i = 1; i <= values.length; i++) {
			// Values may be of another Java type than the column, such as "9000000000" for BIGINT
			// or 10 for VARCHAR; the handler has to convert them.
			FACTORY.getTypeHandler(meta.getColumnType(i)).setValue(insert, i, values[i - 1], meta.getColumnType(i));
		}
		insert.executeUpdate();
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM handler_value");
		rs.next();
		return rs;
	}

	/**
	 * Turns binary results into text through their bytes; anything else goes through
	 * String.valueOf, so null becomes "null".
	 */
	private static String text(Object value) throws Exception {
		if (value instanceof BinaryObject) {
			return new String(((BinaryObject) value).getBytes());
		} else if (value instanceof Blob) {
			return new String(((Blob) value).getBytes(1, (int) ((Blob) value).length()));
		}
		return String.valueOf(value);
	}

	@Test
	public void everyColumnTypeBindsAndReadsBack() throws Exception {
		String columns = "a BIGINT, b INT, c SMALLINT, d TINYINT, e DOUBLE, f FLOAT, g DECIMAL(8,2), h CHAR(3), i VARCHAR(9),"
				+ " j LONGTEXT, k DATE, l TIME, m DATETIME, n VARBINARY(8), o LONGBLOB, p BOOLEAN";
		Object[] values = {"9000000000", 42, "7", 8, 2.5, "1.5", "12.5", "abc", 10, "long text",
				"2024-03-01", "10:11:12", "2024-03-01 10:11:12", "hi".getBytes(), "bytes".getBytes(), Boolean.TRUE};
		// DECIMAL(8,2) pads "12.5" to two places, giving "12.50", and DATETIME reads back with a
		// ".0" fraction.
		String[] expected = {"9000000000", "42", "7", "8", "2.5", "1.5", "12.50", "abc", "10", "long text",
				"2024-03-01", "10:11:12", "2024-03-01 10:11:12.0", "hi", "bytes", "true"};
		ResultSet rs = roundTrip(columns, values);
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= values.length; i++) {
			assertEquals(meta.getColumnName(i), expected[i - 1], text(FACTORY.getTypeHandler(meta.getColumnType(i)).getValue(rs, i, meta.getColumnType(i))));
		}
		// Column 10 is the LONGTEXT j. Read through the CLOB handler it returns a ClobDelegate
		// whose toString gives the text.
		assertEquals("long text", FACTORY.getTypeHandler(Types.CLOB).getValue(rs, 10, Types.CLOB).toString());
		assertEquals(ClobDelegate.class, FACTORY.getTypeHandler(Types.CLOB).getValue(rs, 10, Types.CLOB).getClass());
	}

	@Test
	public void numberTextRules() throws Exception {
		// Text with no digits is bound into all three columns; the INT column must read back as
		// null.
		roundTrip("a INT, b DECIMAL(8,2), c DECIMAL(8,2)", "", "", "");
		SQLTypeHandler numeric = FACTORY.getTypeHandler(Types.NUMERIC);
		PreparedStatement update = conn.prepareStatement("UPDATE handler_value SET b = ?, c = ?");
		// Under DECIMAL(8,2) the double 12.5 reads back as "12.50" and the int 7 as "7.00".
		numeric.setValue(update, 1, 12.5, Types.NUMERIC);
		numeric.setValue(update, 2, 7, Types.NUMERIC);
		update.executeUpdate();
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM handler_value");
		rs.next();
		assertNull(FACTORY.getTypeHandler(Types.INTEGER).getValue(rs, 1, Types.INTEGER));
		assertEquals("12.50", numeric.getValue(rs, 2, Types.NUMERIC).toString());
		assertEquals("7.00", numeric.getValue(rs, 3, Types.NUMERIC).toString());
		try {
			// Bad number text is reported as ColumnMismatchException, with the
			// NumberFormatException as its cause.
			FACTORY.getTypeHandler(Types.INTEGER).setValue(update, 1, "twelve", Types.INTEGER);
			fail("text that is no number must not bind");
		} catch (ColumnMismatchException e) {
			assertEquals(NumberFormatException.class, e.getCause().getClass());
		}
	}

	@Test
	public void nullBinaryAndUnknownTypes() throws Exception {
		ResultSet rs = roundTrip("a LONGBLOB, b VARCHAR(9)", null, "any");
		// The column is set to NULL again by plain SQL, so the read below doesn't depend on how
		// the null was bound.
		conn.createStatement().execute("UPDATE handler_value SET a = NULL");
		rs = conn.createStatement().executeQuery("SELECT * FROM handler_value");
		rs.next();
		// A SQL NULL in a binary column comes back as Primitive.NULL, not as Java null.
		assertSame(Primitive.NULL, FACTORY.getTypeHandler(Types.LONGVARBINARY).getValue(rs, 1, Types.LONGVARBINARY));
		SQLTypeHandler unknown = FACTORY.getTypeHandler(Types.SQLXML);
		assertEquals(UnknownTypeHandler.class, unknown.getClass());
		// A type with no handler of its own falls back to UnknownTypeHandler, which still returns
		// the plain column value.
		assertEquals("any", unknown.getValue(rs, 2, Types.SQLXML));
	}

	@Test
	public void blobDelegateFetchesItsRowAgain() throws Exception {
		conn.createStatement().execute("CREATE TABLE handler_value (id INT, b LONGBLOB)");
		conn.createStatement().execute("INSERT INTO handler_value VALUES (1, 'first'), (2, 'second')");
		// 0 and 2 select the first row of the descending order, id 2, and its second column, b,
		// which is why "second" is expected.
		BlobDelegate delegate = new BlobDelegate(new JDBCDatabaseConnection("org.mariadb.jdbc.Driver", URL, "root", ""),
				"SELECT id, b FROM handler_value ORDER BY id DESC", 0, 2);
		assertEquals("second", new String(delegate.getValue()));
		PreparedStatement insert = conn.prepareStatement("INSERT INTO handler_value VALUES (3, ?)");
		// The delegate itself is bound as the BLOB value, and the new row must hold the bytes it
		// fetched.
		FACTORY.getTypeHandler(Types.BLOB).setValue(insert, 1, delegate, Types.BLOB);
		insert.executeUpdate();
		ResultSet rs = conn.createStatement().executeQuery("SELECT b FROM handler_value WHERE id = 3");
		rs.next();
		assertEquals("second", new String(rs.getBytes(1)));
	}
}
