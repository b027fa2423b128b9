/*
 * Binds and reads values of float columns. A Float is bound directly, and other values go to the
 * inherited checkIsString. parseString converts text with GeneralUtils.objectToNumber.
 */
package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FloatTypeHandler extends AbstractSQLTypeHandler {
	public FloatTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof Float) {
			pstmt.setFloat(pos, ((Float)pflValue).floatValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// floatValue narrows the parsed number, so a Double 0.1 binds as the nearest float, not as
		// exactly 0.1.
		pstmt.setFloat(pos, GeneralUtils.objectToNumber(str, false).floatValue());
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// Reading goes through the inherited getIntegerValue, as the other numeric handlers do.
		return this.getIntegerValue(resultSet, index);
	}
}
