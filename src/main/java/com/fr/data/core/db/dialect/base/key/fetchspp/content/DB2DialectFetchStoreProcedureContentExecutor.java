/*
 * Reads a DB2 procedure's source from the syscat.routines catalog by its unqualified name. It
 * returns the text column of the first matching row as a string. A missing row, a null stream and
 * a SQL error all produce the same marker text.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import com.fr.data.DataUtils;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.log.FineLoggerFactory;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB2DialectFetchStoreProcedureContentExecutor implements ResultExecutor<DialectFetchStoreProcedureContentParameter,String> {
	@Override
	public String execute(DialectFetchStoreProcedureContentParameter dialectFetchStoreProcedureContentParameter, Dialect current) {
		Connection conn = dialectFetchStoreProcedureContentParameter.getConnection();
		String name = dialectFetchStoreProcedureContentParameter.getName();
		// Only the segment after the last dot is used and the schema is ignored. When several
		// schemas hold that name, the first row returned wins.
		String[] nameAddress = name.split("\\.");
		String query = getProcedureSql(nameAddress[nameAddress.length - 1]);
		Statement stat = null;
		ResultSet resultSet = null;
		try {
			stat = conn.createStatement();
			resultSet = stat.executeQuery(query);
			if (resultSet.next()) {
				//有内容
				Reader reader = resultSet.getCharacterStream("text");
				if (reader == null) {
					return "ERROR FETCHING...";
				}
				BufferedReader bf = new BufferedReader(reader);
				return DataUtils.reader2String(bf);
			} else {
				return "ERROR FETCHING...";
			}
		}catch(SQLException e){
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
			return "ERROR FETCHING...";
		}finally{
			DBUtils.close(resultSet);
			DBUtils.close(stat);
		}
	}

	private String getProcedureSql(String procedureName) {
		// Single quotes are doubled so a name like O'X stays inside the literal. ROUTINETYPE 'P'
		// limits matches to procedures.
		return "SELECT text FROM syscat.routines WHERE ROUTINENAME='" +
				procedureName.replace("'", "''") + "' AND ROUTINETYPE='P'";
	}
}
