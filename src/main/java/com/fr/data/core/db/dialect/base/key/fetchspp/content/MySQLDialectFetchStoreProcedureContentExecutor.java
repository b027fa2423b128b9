/*
 * Reads a MySQL procedure's body from the mysql.proc table. It matches both the procedure name and
 * the database name taken from the connection URL. The body comes back as a BLOB and is decoded
 * with the parameter's character set. A missing row yields an empty string; a SQL or encoding
 * error yields a marker string.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MySQLDialectFetchStoreProcedureContentExecutor implements ResultExecutor<DialectFetchStoreProcedureContentParameter,String> {
	@Override
	public String execute(DialectFetchStoreProcedureContentParameter dialectFetchStoreProcedureContentParameter, Dialect current) {
		Connection conn = dialectFetchStoreProcedureContentParameter.getConnection();
		String name = dialectFetchStoreProcedureContentParameter.getName();
		String charSetName = dialectFetchStoreProcedureContentParameter.getCharSetName();
		PreparedStatement stat = null;
		ResultSet resultSet = null;
		try {
			String url = conn.getMetaData().getURL();
			url = url.substring(url.lastIndexOf("/") == -1 ? 0 : url.lastIndexOf("/") + 1, url.length());
			url = getDBName(url);
			String[] nameAddress = name.split("\\.");
			// Name and database are bound as parameters, so no quoting is done here.
			String query = getProcedureSql();
			stat = conn.prepareStatement(query);
			// Only the last dotted segment is used as the procedure name.
			stat.setString(1, nameAddress[nameAddress.length - 1]);
			stat.setString(2, url);
			resultSet = stat.executeQuery();
			if (resultSet.next()) {
				//有内容
				Blob blob = resultSet.getBlob("body");
				// param_list is selected, but only body is read.
				return IOUtils.inputStream2String(blob.getBinaryStream(), charSetName);
			} else {
				return "";
			}
		}catch(SQLException e){
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
			return "ERROR FETCHING...";
		}catch(UnsupportedEncodingException e){
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
			return "ERROR FETCHING...";
		}finally{
			DBUtils.close(resultSet);
			DBUtils.close(stat);
		}
	}

	private String getProcedureSql() {
		return "select param_list, body from mysql.proc where mysql.proc.name=?" +
				" and mysql.proc.db=? and mysql.proc.type='PROCEDURE'";
	}

	private String getDBName(String name) {
		// With no "?" the whole string is the database name.
		int index = name.indexOf("?");
		return index == -1 ? name : name.substring(0, index);
	}
}
