/*
 * Template for fetching a stored procedure's source text. execute splits the dotted name, asks the
 * subclass for a query, runs it and joins the value column of every row. If that yields nothing it
 * tries getByAnotherWay, and the result then passes through dealWithShowText. Subclasses supply
 * getProcedureSql(String) and getValueName, and may override the array form of getProcedureSql,
 * the fallback and the text post-processing.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class AbstractDialectFetchStoreProcedureContentExecutor 
	implements ResultExecutor<DialectFetchStoreProcedureContentParameter,String> {
	@Override
	public String execute(DialectFetchStoreProcedureContentParameter dialectFetchStoreProcedureContentParameter, Dialect current) {
		String name = dialectFetchStoreProcedureContentParameter.getName();
		// An empty name returns before the connection is touched.
		if(StringUtils.isEmpty(name)){
			return "";
		}
		Connection conn = dialectFetchStoreProcedureContentParameter.getConnection();
		// "pkg.proc" splits into ["pkg","proc"]; a name without dots yields a one-element array.
		String[] nameAddress = name.split("\\.");
		String query = getProcedureSql(nameAddress);
		// An empty query means the dialect has no way to read this procedure.
		if(StringUtils.isEmpty(query)){
			return " Not Support Yet";
		}
		Statement stat = null;
		ResultSet resultSet = null;
		StringBuilder content = new StringBuilder();
		try {
			stat = conn.createStatement();
			resultSet = stat.executeQuery(query);
			while (resultSet.next()) {
				String line = resultSet.getString(getValueName());
				content.append(line);
			}
		}catch(SQLException e){
			return "ERROR FETCHING...";
		}finally{
			DBUtils.close(resultSet);
			DBUtils.close(stat);
		}
		String result = content.toString();
		if(StringUtils.isEmpty(result)){
		    result = getByAnotherWay(conn, current, nameAddress);
		}
		return dealWithShowText(nameAddress, result);
	}
	
	/**
	 * The default uses only the last dotted segment, so "schema.proc" queries "proc".
	 */
	protected String getProcedureSql(String[] nameAddress) {
	    return getProcedureSql(nameAddress[nameAddress.length - 1]);
    }
	
	protected String dealWithShowText(String[] nameAddress, String originalText){
	    return originalText;
	}

    protected abstract String getProcedureSql(String procedureName);
	
	protected abstract String getValueName();
	
	/**
	 * The default fallback returns "", so an empty result stays empty.
	 */
	protected String getByAnotherWay(Connection connection, Dialect current,
            String[] nameAddress) {
	    return "";
    }
}
