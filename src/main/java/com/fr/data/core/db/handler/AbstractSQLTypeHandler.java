/*
 * Base for handlers that bind values through a text fallback. Subclasses bind their native type
 * directly and pass every other value to checkIsString. That method turns strings and numbers into
 * text and hands the text to the subclass's parseString. Reading defaults to ResultSet.getObject.
 */
package com.fr.data.core.db.handler;

import com.fr.data.core.db.exception.ColumnMismatchException;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StableUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class AbstractSQLTypeHandler implements SQLTypeHandler {
	/**
	 * Values that are neither String nor Number, including null, are ignored here and leave the
	 * parameter unbound.
	 */
	public void checkIsString(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		if (pflValue instanceof String || pflValue instanceof Number) {
			if (pflValue instanceof Number) {
				// Non-BigDecimal numbers whose toString uses exponent notation, such as a Double
				// printing as 1.0E10, go through StableUtils.convertNumberStringToString rather
				// than toString.
				if (!(pflValue instanceof BigDecimal) && pflValue.toString().indexOf("E") != -1) {
					pflValue = StableUtils.convertNumberStringToString((Number) pflValue, true);
				} else {
					pflValue = pflValue.toString();
				}
			}
			
			try {
				this.parseString(pstmt, pos, (String)pflValue);
			} catch (Exception e) {
				// On a parse failure the parameter is first set to SQL NULL; empty text then ends
				// quietly as NULL, while any other text raises ColumnMismatchException.
				pstmt.setNull(pos, columnType);

				if (!ComparatorUtils.equals("", pflValue)) {
					throw new ColumnMismatchException(e);
				}
			}
		}
	}

	protected abstract void parseString(PreparedStatement pstmt, int pos, String str) throws Exception;
	
	/**
	 * Returns the driver's object as is, so an SQL NULL comes back as null rather than a primitive
	 * default such as 0.
	 */
	public Object dealNull4BasicType(ResultSet resultSet, int index) throws SQLException {
		return resultSet.getObject(index);
	}
	
	public Object getIntegerValue(ResultSet resultSet, int index) throws SQLException {
		return this.dealNull4BasicType(resultSet, index);
	}

}
