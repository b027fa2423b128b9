/*
 * Binds TINYINT-style values as a Java byte, parsing text when needed, and reads values back
 * through getObject.
 */
package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ByteTypeHandler extends AbstractSQLTypeHandler {
	public ByteTypeHandler() {
	}

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Every Number is handled here, so checkIsString only ever sees strings and ignores
		// everything else.
		if (pflValue instanceof Number) {
			// byteValue narrows without a range check: Integer 300 becomes 44 and Double 1.9
			// becomes 1.
			pstmt.setByte(pos, ((Number)pflValue).byteValue());
		} else {
			this.checkIsString(pstmt, pos, pflValue, columnType);
		}
	}

	protected void parseString(PreparedStatement pstmt, int pos, String str) throws Exception {
		// Text is turned into a number by GeneralUtils.objectToNumber and then narrowed the same
		// way; a thrown exception goes to checkIsString's NULL-or-mismatch handling.
		pstmt.setByte(pos, GeneralUtils.objectToNumber(str, false).byteValue());
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return this.getIntegerValue(resultSet, index);
	}
}
