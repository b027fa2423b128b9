package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TimeTypeHandler extends AbstractTimeTypeHandler {

	public TimeTypeHandler() {
	}

	// use general interface
	protected void setPreparedStatementByTime(PreparedStatement pstmt, int pos, long longtime) throws SQLException {
		// Only the time of day of the millisecond value reaches the column.
		java.sql.Time sqltime = new java.sql.Time(longtime);
		// Without a Calendar, setTime reads the time of day in the JVM's default time zone.
		pstmt.setTime(pos, sqltime);
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getTime(index);
	}
}
