/*
 * DATE variant of the time handler: milliseconds become a java.sql.Date bound with setDate, and
 * getDate is used on read.
 */
package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DateTypeHandler extends AbstractTimeTypeHandler {

    public DateTypeHandler() {
	}
	
    // use general interface
    protected void setPreparedStatementByTime(PreparedStatement pstmt, int pos, long longtime) throws SQLException {
        // Wraps the same milliseconds; setDate is the setter for an SQL DATE parameter.
        java.sql.Date sqltime = new java.sql.Date(longtime);
        pstmt.setDate(pos, sqltime);
    }
    
    public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
        return resultSet.getDate(index);
    }
}
