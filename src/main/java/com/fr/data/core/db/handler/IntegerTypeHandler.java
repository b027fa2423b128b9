package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IntegerTypeHandler extends AbstractSQLTypeHandler {
	public IntegerTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// A Long or Short does not match here and is left to checkIsString.
		if (pflValue instanceof Integer) {
			pstmt.setInt(pos, ((Integer)pflValue).intValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// NUMERIC columns share this handler, so text with a fraction, or too large for an int,
		// binds as a decimal.
		Number number = GeneralUtils.objectToNumber(str, false);
		if (number instanceof Integer) {
			pstmt.setInt(pos, number.intValue());
		} else {
			// The text is parsed again rather than the Number, so "0.1" binds exactly 0.1, and
			// "2147483648" binds as a decimal.
			pstmt.setBigDecimal(pos, new BigDecimal(str.trim()));
		}
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return this.getIntegerValue(resultSet, index);
	}
}
