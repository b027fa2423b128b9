/*
 * Binds decimal parameters as BigDecimal, using the base class's text path for strings and for
 * numbers of other types.
 */
package com.fr.data.core.db.handler;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BigDecimalTypeHandler extends AbstractSQLTypeHandler {
	
	public BigDecimalTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof BigDecimal) {
			pstmt.setBigDecimal(pos, (BigDecimal)pflValue);
		} else {
			// Example: Integer 5 becomes "5" and then new BigDecimal("5"); the text "abc" is bound
			// as NULL and raises ColumnMismatchException.
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	public BigDecimal getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// we do not distinguish numbers here
		return resultSet.getBigDecimal(index);
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// Bad text makes new BigDecimal throw NumberFormatException, which checkIsString catches.
		pstmt.setBigDecimal(pos, new BigDecimal(str));
	}
}
