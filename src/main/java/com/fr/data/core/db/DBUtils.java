/*
 * Closes result sets, statements and connections without throwing: each public method hands its
 * object to closeQuietly. closeResultSet and closeStatement do the same as the matching close
 * overloads.
 */
package com.fr.data.core.db;

import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Quiet closing of JDBC objects: null is passed over, and a failure is only logged.
 */
public class DBUtils {

	private DBUtils() {
	}

	public static void close(ResultSet resultSet) {
		closeQuietly(resultSet);
	}

	public static void close(Statement statement) {
		closeQuietly(statement);
	}

	public static void close(Connection connection) {
		closeQuietly(connection);
	}

	public static void closeResultSet(ResultSet resultSet) {
		closeQuietly(resultSet);
	}

	public static void closeStatement(Statement statement) {
		closeQuietly(statement);
	}

	/**
	 * A null object is skipped, and an exception from close is logged with its message instead of
	 * reaching the caller.
	 */
	private static void closeQuietly(AutoCloseable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
	}
}
