/*
 * Hands both directions to setObject and getObject, leaving type mapping to the driver; the
 * default factory uses it for DISTINCT, JAVA_OBJECT and STRUCT.
 */
package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ObjectTypeHandler implements SQLTypeHandler {
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Every value is passed through unchecked.
		pstmt.setObject(pos, pflValue);
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getObject(index);
	}
}
