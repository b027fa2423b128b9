/*
 * Lists a schema's stored procedures by handing the parameter's connection, catalog and schema to
 * DialectFetchTableProcedureUtils.
 */
package com.fr.data.core.db.dialect.base.key.procedure;

import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;

/**
 * The stored procedures of a schema, as the connection's metadata lists them.
 */
public class DialectFetchProcedureKey extends DialectResultKey<DialectFetchProcedureParameter, TableProcedure[]> {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final DialectFetchProcedureKey KEY = new DialectFetchProcedureKey();

	private DialectFetchProcedureKey() {}

	@Override
	public TableProcedure[] execute(DialectFetchProcedureParameter dialectFetchProcedureParameter, Dialect current) {
		// withPackage is false here, so names come back without a package prefix.
		return DialectFetchTableProcedureUtils.getTableProcedureOfStoreProcedure(dialectFetchProcedureParameter.getConnection(),
				dialectFetchProcedureParameter.getCatalog(), dialectFetchProcedureParameter.getSchema(), false, current);
	}
}
