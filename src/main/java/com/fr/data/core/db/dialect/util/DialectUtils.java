package com.fr.data.core.db.dialect.util;

import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

public class DialectUtils {

	/**
	 * The name of a JDBC type code as java.sql.Types names it; "" for a code it does not hold.
	 */
	public static String getTypeName(int type) {
		// The first field with the code wins, and getFields returns fields in no fixed order. For
		// example, 4 gives "INTEGER".
		for (Field field : Types.class.getFields()) {
			try {
				if (field.getInt(null) == type) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				// every field of Types is public
			}
		}
		return StringUtils.EMPTY;
	}

	/**
	 * The suffix that names a database link after a table: "" for a blank link, else "@link".
	 */
	public static String getDBLinkValue(String dbLink) {
		// "DBL" gives "@DBL"; null or whitespace gives no suffix.
		return StringUtils.isBlank(dbLink) ? StringUtils.EMPTY : "@" + dbLink;
	}

	/**
	 * The schema of an Oracle connection's user, which is the user's name; null when it can't be
	 * read.
	 */
	public static String getOracleCurrentUserSchema(Connection connection) {
		try {
			return connection.getMetaData().getUserName();
		} catch (SQLException e) {
			// The error is logged, not thrown, so callers must handle a null schema.
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			return null;
		}
	}
}
