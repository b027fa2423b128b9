package com.fr.data.core.db.handler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and binds the values of one kind of JDBC type.
 */
public interface SQLTypeHandler {

	/**
	 * index counts from 1, as JDBC columns do. columnType is a java.sql.Types code.
	 */
	Object getValue(ResultSet resultSet, int index, int columnType) throws SQLException;

	void setValue(PreparedStatement pstmt, int pos, Object pflValue, int columnType) throws SQLException;
}
