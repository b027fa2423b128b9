/*
 * Exercises MemoryConnection's static pool map against a MariaDB server and an in-memory H2
 * database. Each create call borrows from a Druid pool kept per driver, URL, user, password and
 * attributes. The tests check the validation settings, the pool figures and the JSON report, that
 * a pool is dropped when a borrow fails, and that plugin events clear the map. The map is shared
 * static state, so every test relies on the @After reset to start empty.
 */
package com.fr.data.pool;

import com.fr.event.EventDispatcher;
import com.fr.json.JSONArray;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.observer.PluginEventType;
import org.junit.After;
import org.junit.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Pools over the local MariaDB, and over H2 in memory.
 */
public class MemoryConnectionTest {

	private static final String DRIVER = "org.mariadb.jdbc.Driver";
	/**
	 * Tests using this need a MariaDB server on this host and port with a test database and a root
	 * user whose password is empty.
	 */
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
	/**
	 * Shared with ReplacedOnFailureDriver so that the replacement pool it builds has the same
	 * attributes, and so the same map key, as the pool whose create is failing.
	 */
	private static final DBCPConnectionPoolAttr INITIAL_ONE = new DBCPConnectionPoolAttr();

	/**
	 * H2's driver, whose first connection fails once the failing pool has been dropped and a new pool
	 * for the same key built in its place, as other threads would.
	 */
	public static class ReplacedOnFailureDriver extends org.h2.Driver {
		/**
		 * Static and never cleared, so only the first connect through this driver in the JVM
		 * fails.
		 */
		private static boolean failed;

		@Override
		public Connection connect(String url, Properties info) throws SQLException {
			if (failed) {
				// After the first call, connects go to H2 normally, so the replacement pool's own
				// connection succeeds.
				return super.connect(url, info);
			}
			// Set before the nested create, so the replacement pool's connect at the line below
			// takes the branch above instead of coming back here.
			failed = true;
			// Drops the pools and builds a new one for the same key, so that when the exception
			// below reaches the outer create, the map already holds a different, open pool.
			MemoryConnection.resetDataSourcePool();
			MemoryConnection.create(ReplacedOnFailureDriver.class.getName(), url, "sa", "", INITIAL_ONE).close();
			throw new SQLException("the old pool fails");
		}
	}

	@After
	public void reset() {
		// Pools outlive a test, so onlyPool and the size checks would see earlier tests' pools
		// without this.
		MemoryConnection.resetDataSourcePool();
	}

	private static com.alibaba.druid.pool.DruidDataSource onlyPool() {
		// Fails unless exactly one pool is registered; the cast then assumes the adapter hands out
		// Druid's DataSource.
		assertEquals(1, MemoryConnection.getConnectionMap().size());
		return (com.alibaba.druid.pool.DruidDataSource) MemoryConnection.getConnectionMap().values().iterator().next().get();
	}

	@Test
	public void createGivesPooledConnectionCheckedByFoundQuery() throws Exception {
		DBCPConnectionPoolAttr attr = new DBCPConnectionPoolAttr();
		Connection conn = MemoryConnection.create(DRIVER, URL, "root", "", attr);
		assertTrue(conn.isValid(2));
		assertTrue(onlyPool().isTestOnBorrow());
		assertTrue(onlyPool().getValidationQuery(), onlyPool().getValidationQuery().startsWith("select count(*) from "));
		assertEquals(1, MemoryConnection.getConnectionPoolInfo(DRIVER, URL, "root", "", attr).getNumActive());
		JSONArray json = MemoryConnection.getJSONConnectionInfo();
		assertEquals(1, json.getJSONObject(0).getInt("Active_Connection_Size"));
		assertEquals(DRIVER, json.getJSONObject(0).getString("Data_Connection_Driver_Name"));
		assertEquals(0, MemoryConnection.getConnectionInfo().length);
		conn.close();
		// A fresh attr with equal settings reuses the same pool: the idle connection left by the
		// close above is borrowed and returned, so idle stays at 1.
		MemoryConnection.create(DRIVER, URL, "root", "", new DBCPConnectionPoolAttr()).close();
		assertEquals(1, MemoryConnection.getConnectionPoolInfo(DRIVER, URL, "root", "", attr).getNumIdle());
		attr.setMaxActive(4);
		// Changing maxActive makes the key differ, so a second pool is added beside the first.
		MemoryConnection.create(DRIVER, URL, "root", "", attr).close();
		assertEquals(2, MemoryConnection.getConnectionMap().size());
	}

	@Test
	public void noQueryFoundTurnsTestOnBorrowOff() throws Exception {
		// Null attributes over an empty in-memory H2 database; the pool must then not validate on
		// borrow.
		MemoryConnection.create("org.h2.Driver", "jdbc:h2:mem:pool", "sa", "", null).close();
		assertFalse(onlyPool().isTestOnBorrow());
	}

	@Test
	public void failedGetDropsPoolAndRethrows() {
		DBCPConnectionPoolAttr attr = new DBCPConnectionPoolAttr();
		// Druid's maxWait is in milliseconds, so the failing borrow gives up quickly.
		attr.setMaxWait(300);
		try {
			MemoryConnection.create(DRIVER, URL, "root", "wrong", attr);
			fail("a wrong password must fail");
		} catch (SQLException e) {
			assertTrue(MemoryConnection.getConnectionMap().isEmpty());
			assertNull(MemoryConnection.getConnectionPoolInfo(DRIVER, URL, "root", "wrong", attr));
		}
		// with one initial connection, the first get opens it in this thread
		INITIAL_ONE.setInitialSize(1);
		try {
			// With initialSize 1, this thread's first connect runs the driver's replace-and-throw;
			// the create must rethrow and leave the replacement pool open.
			MemoryConnection.create(ReplacedOnFailureDriver.class.getName(), "jdbc:h2:mem:pool", "sa", "", INITIAL_ONE);
			fail("the old pool's get must fail");
		} catch (SQLException e) {
			assertFalse("the new pool stays open", onlyPool().isClosed());
		}
	}

	@Test
	public void dataSourceProcessorPluginEventsResetPools() throws Exception {
		MemoryConnection.create("org.h2.Driver", "jdbc:h2:mem:pool", "sa", "", null).close();
		EventDispatcher.fire(PluginEventType.AfterRun, new PluginContext("OtherProcessor"));
		// A context that does not hold DataSourceProcessor leaves the pools alone.
		assertEquals(1, MemoryConnection.getConnectionMap().size());
		EventDispatcher.fire(PluginEventType.AfterRun, new PluginContext("DataSourceProcessor"));
		assertTrue(MemoryConnection.getConnectionMap().isEmpty());
		MemoryConnection.create("org.h2.Driver", "jdbc:h2:mem:pool", "sa", "", null).close();
		// BeforeStop for the same plugin also clears the map, as AfterRun did above.
		EventDispatcher.fire(PluginEventType.BeforeStop, new PluginContext("DataSourceProcessor"));
		assertTrue(MemoryConnection.getConnectionMap().isEmpty());
	}
}
