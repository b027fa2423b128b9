/*
 * Passes java.sql.Array values straight through in both directions; any other value, including
 * null, is not bound.
 */
package com.fr.data.core.db.handler;

import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ArrayTypeHandler implements SQLTypeHandler {
	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof java.sql.Array) {
			pstmt.setArray(pos, (java.sql.Array)pflValue);
		}
	}

	/**
	 * Returns the driver's Array, or null for SQL NULL.
	 */
	public Array getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getArray(index);
	}
}
