package com.fr.data;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

public class DataUtils {

	private DataUtils() {
	}

	/**
	 * Reads a reader to its end and closes it; a null reader gives null.
	 */
	public static String reader2String(Reader reader) throws SQLException {
		if (reader == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		try {
			int len;
			// The loop appends only the len chars each read gives and stops at -1.
			while ((len = reader.read(buffer)) != -1) {
				text.append(buffer, 0, len);
			}
			reader.close();
		} catch (IOException e) {
			// A read or close failure comes out as SQLException, with the IOException as its
			// cause.
			throw new SQLException(e);
		}
		return text.toString();
	}
}
