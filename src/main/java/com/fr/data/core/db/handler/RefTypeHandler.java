/*
 * Passes java.sql.Ref values straight through: getRef on read and setRef on write.
 */
package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RefTypeHandler implements SQLTypeHandler {
	public RefTypeHandler() {
	}

	// use general interface
	public Ref getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getRef(index);
	}

	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Values of any other type, including null, leave the parameter unbound.
		if (pflValue instanceof java.sql.Ref) {
			pstmt.setRef(pos, (java.sql.Ref)pflValue);
		}

	}
}
