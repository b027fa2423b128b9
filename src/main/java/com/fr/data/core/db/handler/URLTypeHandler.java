package com.fr.data.core.db.handler;

import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class URLTypeHandler implements SQLTypeHandler {

	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Only java.net.URL values are bound. Anything else leaves the parameter unset.
		if (pflValue instanceof URL) {
			pstmt.setURL(pos, (URL)pflValue);
		}
	}

	public URL getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		// A driver without DATALINK support may throw SQLFeatureNotSupportedException here.
		return resultSet.getURL(index);
	}
}
