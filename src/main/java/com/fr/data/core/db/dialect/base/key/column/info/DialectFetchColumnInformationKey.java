/*
 * Default column lookup: runs the caller's SQL on the given connection and builds one
 * ColumnInformation per column from the result's metadata, with size taken from precision.
 * MySQLDialect registers its own executor for this key instead.
 */
package com.fr.data.core.db.dialect.base.key.column.info;

import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultWithExceptionKey;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The columns of the caller's query, as its result's metadata gives them.
 */
public class DialectFetchColumnInformationKey extends DialectResultWithExceptionKey<DialectFetchColumnInformationParameter, ColumnInformation[], SQLException> {

	public static final DialectFetchColumnInformationKey KEY = new DialectFetchColumnInformationKey();

	private DialectFetchColumnInformationKey() {}

	@Override
	public ColumnInformation[] execute(DialectFetchColumnInformationParameter dialectFetchColumnInformationParameter, Dialect current) throws SQLException {
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			statement = dialectFetchColumnInformationParameter.getConnection().createStatement();
			// Only the metadata is used, so the statement asks for at most one row; the query
			// itself still runs in full on the server.
			statement.setMaxRows(1);
			resultSet = statement.executeQuery(dialectFetchColumnInformationParameter.getSql());
			ResultSetMetaData meta = resultSet.getMetaData();
			ColumnInformation[] columnInformations = new ColumnInformation[meta.getColumnCount()];
			for (int i = 0; i < columnInformations.length; i++) {
				// Metadata indexes start at 1, so array slot i holds column i + 1; the label gives
				// an alias such as "AS total" rather than the underlying column name.
				columnInformations[i] = new ColumnInformation(meta.getColumnLabel(i + 1), meta.getColumnType(i + 1),
						meta.getColumnTypeName(i + 1), meta.getPrecision(i + 1), meta.getScale(i + 1));
			}
			return columnInformations;
		} finally {
			// Result set first, then statement; the connection belongs to the caller and stays
			// open. A failure on close is only logged, so it cannot replace an exception thrown by
			// the query.
			DBUtils.close(resultSet);
			DBUtils.close(statement);
		}
	}
}
