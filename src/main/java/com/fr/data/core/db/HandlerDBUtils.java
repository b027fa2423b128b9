package com.fr.data.core.db;

import com.fr.data.DataUtils;

import java.io.Reader;
import java.sql.SQLException;

public class HandlerDBUtils {

	private HandlerDBUtils() {
	}

	/**
	 * The whole text of a reader, as DataUtils.reader2String reads it.
	 */
	public static String reader2String(Reader reader) throws SQLException {
		// This only forwards: a null reader still gives null, and the reader is closed after
		// reading.
		return DataUtils.reader2String(reader);
	}
}
