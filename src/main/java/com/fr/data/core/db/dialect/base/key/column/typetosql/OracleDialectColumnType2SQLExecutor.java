/*
 * Maps a JDBC type code and a size string from the parameter object to an Oracle column type
 * clause for generated DDL. Numeric JDBC types all become plain NUMBER and binary types become RAW
 * or LONG RAW. Any type not listed falls back to DialectUtils.getTypeName.
 */
package com.fr.data.core.db.dialect.base.key.column.typetosql;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.util.DialectUtils;

import java.sql.Types;

public class OracleDialectColumnType2SQLExecutor extends AbstractDialectColumnType2SQLExecutor {
	/**
	 * Upper bound applied to VARCHAR2 lengths.
	 */
	private static final int MAXIMUM_SIZE = 4000;


	public String execute(DialectColumnType2SQLParameter dialectColumnType2SQLParameter, Dialect current) {
		int columnType = dialectColumnType2SQLParameter.getColumnType();
		String columnSize = dialectColumnType2SQLParameter.getParameter();
		// Stays 0 when parsing fails, so the cap below never triggers and the raw text is used.
		int size = 0;
		try {
			size = Integer.valueOf(columnSize);
		} catch (Throwable e) {
			// a non-numeric size is passed through unchanged
		}
		// only VARCHAR2 is capped at the Oracle maximum length
		String charSize = size > MAXIMUM_SIZE ? MAXIMUM_SIZE + "" : columnSize;
		switch (columnType) {
			case Types.BIT:
				// BIT is stored as a one-character string rather than as a number.
				return "VARCHAR2(1)";
			case Types.TINYINT:
				return "NUMBER";
			case Types.BIGINT:
				return "NUMBER";
			case Types.LONGVARBINARY:
				return "LONG RAW";
			case Types.VARBINARY:
				return "RAW(" + columnSize + ")";
			case Types.BINARY:
				return "RAW(" + columnSize + ")";
			case Types.LONGVARCHAR:
				return "LONG";
			case Types.CHAR:
				return "CHAR(" + columnSize + ")";
			case Types.NUMERIC:
				return "NUMBER";
			case Types.DECIMAL:
				return "NUMBER";
			case Types.INTEGER:
				return "NUMBER";
			case Types.SMALLINT:
				return "NUMBER";
			case Types.FLOAT:
				return "NUMBER";
			case Types.REAL:
				return "NUMBER";
			case Types.DOUBLE:
				return "NUMBER";
			case Types.VARCHAR:
				// With a size string of "5000", charSize is "4000", which gives VARCHAR2(4000);
				// "255" stays VARCHAR2(255). CHAR and RAW above use the size string uncapped.
				return "VARCHAR2(" + charSize + ")";
			case Types.BOOLEAN:
				// BOOLEAN becomes a one-digit integer NUMBER, unlike BIT, which becomes
				// VARCHAR2(1).
				return "NUMBER(1,0)";
			case Types.OTHER:
				return "NCLOB";
			default:
				return DialectUtils.getTypeName(columnType);
		}
	}
}
