/*
 * Lists the stored procedures an Oracle connection can see and returns them as TableProcedure
 * entries. When the parameter marks the sys space, the work goes to
 * DialectFetchTableProcedureUtils. When the requested schema equals the connection's current user
 * schema, the procedures come from user_source instead. Any other schema gets an empty array.
 * Packages are expanded through JDBC metadata into one "package.procedure" entry per member. SQL
 * errors are logged, and the entries gathered before the error are still returned.
 */
package com.fr.data.core.db.dialect.base.key.procedure;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.data.core.db.dialect.util.DialectUtils;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OracleFetchProcedureExecutor implements ResultExecutor<DialectFetchProcedureParameter, TableProcedure[]> {
	@Override
	public TableProcedure[] execute(DialectFetchProcedureParameter dialectFetchProcedureParameter, Dialect current) {
		Connection connection = dialectFetchProcedureParameter.getConnection();
		String schema = dialectFetchProcedureParameter.getSchema();
		String userSchema = DialectUtils.getOracleCurrentUserSchema(connection);
		
		if (dialectFetchProcedureParameter.isOracleSysSpace()){
			// sys空间 能获取到全部.
			return DialectFetchTableProcedureUtils.getTableProcedureOfStoreProcedure(connection, dialectFetchProcedureParameter.getCatalog(), schema, true, current);
		} else if (ComparatorUtils.equals(userSchema, schema)) {
			// 普通用户空间: 获取当前用户的存储过程
			return getUserStoreProcedure(connection, schema, current);
		} else {
			// user_source only covers the connecting user's own objects, so other schemas are
			// answered with an empty array and no query is run.
			return new TableProcedure[0];
		}
	}
	
	/**
	 * 获取当前用户的存储过程, 包括包中的存储过程.
	 * @param connection
	 * @param schema
     * @return 存储过程
     */
	private TableProcedure[] getUserStoreProcedure(Connection connection, String schema, Dialect current) {
		List<TableProcedure> stList = new ArrayList<TableProcedure>();
		// user_source holds one row per source line, so distinct is needed to get a single row per
		// package or procedure.
		String sql = "select distinct name, type from user_source where type in ('PACKAGE','PROCEDURE')";
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st = connection.prepareStatement(sql);
			rs = st.executeQuery();
			while(rs.next()){
				String name =  rs.getString("name");
				String type = rs.getString("type");
				if(ComparatorUtils.equals("PACKAGE", type)){
					// The package name is passed in the catalog position. A new metadata object is
					// fetched for each package row.
					dealPackageStoreProcedure(stList, connection.getMetaData(), schema, name, current);
				}else{
					stList.add(new TableProcedure(schema, name, "PROCEDURE", current));
				}

			}
		}catch (SQLException e){
			// A failure part way through the loop keeps the entries already added, and they are
			// returned below.
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
		}finally {
			DBUtils.close(rs);
			DBUtils.close(st);
		}
		return stList.toArray(new TableProcedure[stList.size()]);
	}
	
	private void dealPackageStoreProcedure(List<TableProcedure> stList, 
			DatabaseMetaData databaseMetaData , String schema, String catalog, Dialect current){
		ResultSet result = null;
		try{
			// The package name is the catalog filter, and "%" matches every procedure name inside
			// it.
			result = databaseMetaData.getProcedures(catalog, schema, "%");
			while(result.next()){
				String procedureName = result.getString(3);
				// Drops the text from the last ';' onward, so "GET_DATA;1" becomes "GET_DATA".
				// Because the test is cIndex > 0, a name with no ';' is kept whole, and so is a
				// name whose only ';' is its first character.
				int cIndex = procedureName.lastIndexOf(";");
				if(cIndex > 0){
					procedureName = procedureName.substring(0, cIndex);
				}
				String packageName = result.getString(1);
				// Column 1 (PROCEDURE_CAT) holds the package, so with package "PKG" the entry is
				// named "PKG.GET_DATA".
				procedureName = packageName + "."+procedureName;
				// The schema comes from column 2 of the metadata row, not from the schema
				// argument.
				stList.add(new TableProcedure(result.getString(2), procedureName, "PROCEDURE", current));
			}
		}catch (SQLException e){
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
		}finally {
			DBUtils.close(result);
		}
	}
}
