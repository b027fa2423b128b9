/*
 * Binds and reads values of double columns. A Double is bound directly, and any other value goes
 * to the inherited checkIsString. parseString converts text through GeneralUtils.objectToNumber.
 */
package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DoubleTypeHandler extends AbstractSQLTypeHandler {
	public DoubleTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof Double) {
			pstmt.setDouble(pos, ((Double)pflValue).doubleValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// Whatever Number subclass comes back is converted with doubleValue before binding.
		pstmt.setDouble(pos, GeneralUtils.objectToNumber(str, false).doubleValue());
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// Reading goes through the same inherited getIntegerValue that the other numeric handlers
		// call.
		return this.getIntegerValue(resultSet, index);
	}
}
