/*
 * Binds raw byte arrays and the bytes of FRFile and Attachment values with setBytes, and reads
 * columns back with getBytes.
 */
package com.fr.data.core.db.handler;

import com.fr.cache.Attachment;
import com.fr.stable.xml.FRFile;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ByteArrayTypeHandler implements SQLTypeHandler {
	// use general interface
	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Values of any other type, including null, leave the parameter unbound.
		if (pflValue instanceof byte[]) {
			pstmt.setBytes(pos, (byte[])pflValue);
		} else if (pflValue instanceof FRFile) {
			pstmt.setBytes(pos, ((FRFile)pflValue).getBytes());
        } else if (pflValue instanceof Attachment) {
			pstmt.setBytes(pos, ((Attachment)pflValue).getBytes());
		}

	}

	/**
	 * Returns the driver's bytes, or null for SQL NULL.
	 */
	public byte[] getValue(ResultSet resultSet, int index, final int columnType) throws SQLException {
		return resultSet.getBytes(index);
	}

}
