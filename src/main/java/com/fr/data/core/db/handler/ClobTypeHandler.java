/*
 * Writes any value as a character stream of its text and binds empty text as NULL. Reading depends
 * on the column type: LONGVARCHAR comes back as a plain String. OTHER comes back as a string
 * unless the string is blank, and then as a ClobDelegate. Every other type comes back as a
 * ClobDelegate holding the fully read text.
 */
package com.fr.data.core.db.handler;

import com.fr.data.core.db.HandlerDBUtils;
import com.fr.general.GeneralUtils;
import com.fr.stable.StringUtils;

import java.io.Reader;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClobTypeHandler implements SQLTypeHandler {
	
	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Any value type is accepted and turned into text by GeneralUtils.objectToString.
		String strvalue = GeneralUtils.objectToString(pflValue);
		// 空值写入 null
		if (strvalue == null || strvalue.length() == 0) {
			pstmt.setNull(pos, columnType);
		} else {
			StringReader reader = new StringReader(strvalue);

			// The declared length is the string's count of chars.
			pstmt.setCharacterStream(pos, reader, strvalue.length());
		}
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		if (columnType == java.sql.Types.LONGVARCHAR) {
			Reader r = resultSet.getCharacterStream(index);
			
			// The whole character stream is read into one String.
			return HandlerDBUtils.reader2String(r);
		} else if (columnType == java.sql.Types.OTHER) {
			String str = resultSet.getString(index);

			if (StringUtils.isBlank(str)) {
				// 取不到字符串时再按 Clob 读取
				Clob clob = resultSet.getClob(index);
				String content = "";
				if (clob != null) {
					content = HandlerDBUtils.reader2String(clob.getCharacterStream());
				}
				return new ClobDelegate(clob, content);
			}

			// Non-blank text from getString is returned as is, not wrapped.
			return str;
		}

		// Covers CLOB and any other type routed here; a null Clob gives a ClobDelegate with a null
		// Clob and empty text.
		Clob clob = resultSet.getClob(index);
		String content = "";
		if (clob != null) {
			content = HandlerDBUtils.reader2String(clob.getCharacterStream());
		}
		return new ClobDelegate(clob, content);
	}
	
}
