/*
 * Binds Boolean values directly and other strings and numbers through text parsing, reading values
 * back with getObject.
 */
package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BooleanTypeHandler extends AbstractSQLTypeHandler {
	public BooleanTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Non-Boolean values, including a numeric 1, go through checkIsString as text.
		if (pflValue instanceof Boolean) {
			pstmt.setBoolean(pos, ((Boolean)pflValue).booleanValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return this.dealNull4BasicType(resultSet, index);
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// Boolean.valueOf is true only for "true" in any case; other text such as "1" or "yes"
		// binds false without throwing, so no ColumnMismatchException arises here.
		pstmt.setBoolean(pos, Boolean.valueOf(str).booleanValue());
	}
}
