package com.fr.data.core.db.dialect;

import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * Picks the dialect of a database from the names its connection or its driver gives.
 */
public class DialectFactory {

	private DialectFactory() {
	}

	/**
	 * The dialect of the connection's database, found by its product and driver names; the default
	 * dialect when no dialect knows them.
	 */
	public static Dialect generateDialect(Connection conn) {
		try {
			DatabaseMetaData metaData = conn.getMetaData();
			// The product name and driver name are joined with a space, so a match in either one
			// picks the dialect.
			Dialect dialect = byName(metaData.getDatabaseProductName() + " " + metaData.getDriverName());
			if (dialect != null) {
				return dialect;
			}
		} catch (SQLException e) {
			// A metadata failure is logged and falls through to the default dialect.
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
		return new DefaultDialect();
	}

	/**
	 * The dialect that a driver's class name tells; null when no dialect knows it.
	 */
	public static Dialect try2GenerateDialectByDriver(String driver) {
		// Unlike generateDialect, this gives null and not a default when no name matches.
		return byName(driver);
	}

	private static Dialect byName(String name) {
		// A null name is treated as "", which matches nothing, so the result is null.
		String lowerName = name == null ? "" : name.toLowerCase();
		// The first match wins, so order matters: a name with both "huawei" and "hive", or both
		// "impala" and "hive", gets the earlier dialect.
		if (lowerName.contains("huawei")) {
			return new HuaWeiHiveDialect();
		} else if (lowerName.contains("impala")) {
			return new ImpalaDialect();
		} else if (lowerName.contains("hive")) {
			return new HiveDialect();
		} else if (lowerName.contains("oracle")) {
			return new OracleDialect();
		} else if (lowerName.contains("mysql") || lowerName.contains("mariadb")) {
			return new MySQLDialect();
		} else if (lowerName.contains("db2")) {
			return new DB2Dialect();
		}
		return null;
	}
}
