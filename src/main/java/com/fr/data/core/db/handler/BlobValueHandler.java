/*
 * Loads one BLOB cell that a BlobDelegate describes. It opens a fresh connection from
 * delegate.conn and has the dialect rewrite delegate.sql to select only delegate.row. It then
 * reads column delegate.col into a byte array. The result set, statement and connection are closed
 * in that order in finally, and every failure surfaces as a RuntimeException.
 */
package com.fr.data.core.db.handler;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.ExecuteValueHandler;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.general.IOUtils;
import com.fr.general.data.TableDataException;
import com.fr.locale.InterProviderFactory;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * BlobDelegate handler
 */
public class BlobValueHandler implements ExecuteValueHandler<byte[], BlobDelegate> {

	public BlobValueHandler() {
	}

	public byte[] execute(BlobDelegate delegate) {
		Connection co = null;
		Statement sm = null;
		ResultSet rs = null;

		try {
			co = delegate.conn.createConnection();
			if (co == null) {
				// A null connection becomes a TableDataException with a localized message, which
				// the catch below wraps like any other failure.
				throw new TableDataException(InterProviderFactory.getProvider().getLocText("Fine-Engine_Utils_Can_Not_Create_Connection"));
			}

			Dialect dialect = DialectFactory.generateDialect(co);
			String sql = dialect.getSpecificRowSql(delegate.sql, delegate.row);

			sm = co.createStatement();
			// The fetch size is applied only when the dialect reports a positive value.
			if (dialect.getFetchSize() > 0) {
				sm.setFetchSize(dialect.getFetchSize());
			}
			rs = sm.executeQuery(sql);

			// 没有记录时返回 null
			if (!rs.next()) {
				// Returns null both when the rewritten query finds no row and, below, when the
				// cell is SQL NULL.
				return null;
			}

			Blob blob = rs.getBlob(delegate.col);
			if (blob == null) {
				return null;
			}

			// Reads the entire blob into memory.
			return IOUtils.inputStream2Bytes(blob.getBinaryStream());

		} catch (Exception e) {
			// Checked and unchecked exceptions alike are wrapped, so callers see only
			// RuntimeException.
			throw new RuntimeException(e);
		} finally {
            DBUtils.close(rs);
            DBUtils.close(sm);
            DBUtils.close(co);
        }
	}
}
