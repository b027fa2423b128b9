/*
 * Lists the tables of the connection's current catalog as TableProcedure entries typed "TABLE". It
 * reads the connection's DatabaseMetaData directly and does not catch SQL errors, so a failure
 * reaches the caller instead of yielding a partial list.
 */
package com.fr.data.core.db.dialect.base.key.table.procedure;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultWithExceptionKey;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The tables of the connection's catalog, as its metadata lists them.
 */
public class DialectFetchTableProcedureKey extends DialectResultWithExceptionKey<DialectFetchTableProcedureParameter, TableProcedure[], Exception> {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final DialectFetchTableProcedureKey KEY = new DialectFetchTableProcedureKey();

	private DialectFetchTableProcedureKey() {}

	@Override
	public TableProcedure[] execute(DialectFetchTableProcedureParameter dialectFetchTableProcedureParameter, Dialect current) throws Exception {
		// Only the JDBC connection is used; the parameter's database description is not read.
		Connection connection = dialectFetchTableProcedureParameter.getConnection();
		List<TableProcedure> tableList = new ArrayList<TableProcedure>();
		ResultSet tables = null;
		try {
			// A null schema applies no schema filter, "%" matches every name, and the single type
			// "TABLE" leaves views and other kinds out.
			tables = connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[]{"TABLE"});
			while (tables.next()) {
				tableList.add(new TableProcedure(tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), "TABLE", current));
			}
		} finally {
			DBUtils.close(tables);
		}
		return tableList.toArray(new TableProcedure[tableList.size()]);
	}
}
