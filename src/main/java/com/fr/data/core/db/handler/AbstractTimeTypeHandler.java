/*
 * Binds date-like values by reducing them to epoch milliseconds and letting each subclass choose
 * the SQL setter through setPreparedStatementByTime. Strings are parsed with
 * DateUtils.string2Date, and YearDate values are bound as text.
 */
package com.fr.data.core.db.handler;

import com.fr.general.DateUtils;
import com.fr.stable.date.YearDate;

import java.sql.PreparedStatement;
import java.sql.SQLException;

@SuppressWarnings("deprecation")
public abstract class AbstractTimeTypeHandler implements SQLTypeHandler {
	
	/**
	 * Values of any other type, including null, fall through every branch and leave the parameter
	 * unbound.
	 */
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		
		// Timestamp is tested before java.util.Date because it is a subclass of it; every time
		// branch passes the getTime milliseconds on.
		if (pflValue instanceof java.sql.Timestamp) {
			setPreparedStatementByTime(pstmt, pos, ((java.sql.Timestamp)pflValue).getTime());
		} else if (pflValue instanceof java.util.Date) {
			setPreparedStatementByTime(pstmt, pos, ((java.util.Date)pflValue).getTime());
		} else if (pflValue instanceof java.sql.Time) {
			setPreparedStatementByTime(pstmt, pos, ((java.sql.Time)pflValue).getTime());
		} else if (pflValue instanceof String) {
			java.util.Date date = null;
			
			try {
				// A parse exception and a null result both end as SQL NULL of the given column
				// type.
				date = DateUtils.string2Date(pflValue.toString(), true);
			} catch (Exception e) {
				pstmt.setNull(pos, columnType);
				return;
			}
			
			if (date != null) {
				this.setPreparedStatementByTime(pstmt, pos, date.getTime());
			} else {
				pstmt.setNull(pos, columnType);
			}
			
		} else if (pflValue instanceof YearDate) {
			// YearDate is bound through its string form, not through milliseconds.
			pstmt.setString(pos, pflValue.toString());
		}
		
	}
	
	protected abstract void setPreparedStatementByTime(PreparedStatement pstmt, int pos, long longtime) throws SQLException;
}
