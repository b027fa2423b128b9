package com.fr.data.core.db.handler;

import com.fr.data.impl.Connection;

/**
 * A BLOB not yet read: the query, row and column it comes from, fetched again on getValue.
 */
public class BlobDelegate {

	Connection conn;
	String sql;
	/**
	 * The row of sql, counted from 0 as Dialect.getSpecificRowSql counts.
	 */
	int row;
	int col;

	/**
	 * Nothing is checked or copied; the handler reads the fields as given.
	 */
	public BlobDelegate(Connection conn, String sql, int row, int col) {
		this.conn = conn;
		this.sql = sql;
		this.row = row;
		this.col = col;
	}

	/**
	 * The BLOB's bytes, as BlobValueHandler fetches them.
	 */
	public byte[] getValue() {
		return new BlobValueHandler().execute(this);
	}
}
