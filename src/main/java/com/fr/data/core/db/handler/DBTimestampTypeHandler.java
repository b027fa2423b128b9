/*
 * Timestamp variant of the time handler: milliseconds become a java.sql.Timestamp on write, and
 * getTimestamp is used on read.
 */
package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * class: Timestamp type handler
 */
public class DBTimestampTypeHandler extends AbstractTimeTypeHandler {
	public DBTimestampTypeHandler() {
	}

	// use general interface
	protected void setPreparedStatementByTime(PreparedStatement pstmt, int pos, long longtime) throws SQLException {
		// Timestamp keeps both date and time of day from the milliseconds.
		java.sql.Timestamp sqltime = new java.sql.Timestamp(longtime);

		pstmt.setTimestamp(pos, sqltime);
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getTimestamp(index);
	}
}
