package com.fr.data.core.db.handler;

import com.fr.general.GeneralUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StringTypeHandler implements SQLTypeHandler {

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// null binds SQL null; any other value is bound as its text.
		if (pflValue == null) {
			// columnType is passed on as the SQL type of the null, so it must be a java.sql.Types
			// code.
			pstmt.setNull(pos, columnType);
		} else {
			pstmt.setString(pos, GeneralUtils.objectToString(pflValue));
		}
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// A SQL null comes back as null.
		return resultSet.getString(index);
	}
}
