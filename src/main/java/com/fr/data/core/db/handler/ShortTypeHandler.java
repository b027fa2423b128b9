/*
 * Binds and reads values of short columns. A Short is bound directly, and other values go to the
 * inherited checkIsString. parseString converts text with GeneralUtils.objectToNumber.
 */
package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ShortTypeHandler extends AbstractSQLTypeHandler {
	public ShortTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof Short) {
			pstmt.setShort(pos, ((Short)pflValue).shortValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// shortValue keeps only the low 16 bits, so a parsed Integer 70000 binds as 4464 (70000 −
		// 65536).
		pstmt.setShort(pos, GeneralUtils.objectToNumber(str, false).shortValue());
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// Reading goes through the inherited getIntegerValue shared by the numeric handlers.
		return this.getIntegerValue(resultSet, index);
	}
}
