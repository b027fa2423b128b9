package com.fr.data.core.db.exception;

import java.sql.SQLException;

/**
 * A value that does not fit its column's type.
 */
public class ColumnMismatchException extends SQLException {

	/**
	 * The message is taken from the cause; the SQL state stays null and the vendor code is 0.
	 */
	public ColumnMismatchException(Throwable cause) {
		super(cause);
	}
}
