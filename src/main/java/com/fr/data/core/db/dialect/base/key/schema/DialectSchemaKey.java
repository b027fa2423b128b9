/*
 * Returns the schema names of a connection read through JDBC metadata. The array is empty when the
 * driver reports a blank schema term. A null name becomes "" and other names are trimmed.
 * Exceptions reach the caller. The class is used through the single KEY instance.
 */
package com.fr.data.core.db.dialect.base.key.schema;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultWithExceptionKey;
import com.fr.stable.StringUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DialectSchemaKey extends DialectResultWithExceptionKey<DialectSchemaParameter, String[], Exception> {

	public static final DialectSchemaKey KEY = new DialectSchemaKey();

	private DialectSchemaKey() {}

	@Override
	public String[] execute(DialectSchemaParameter dialectSchemaParameter, Dialect current) throws Exception {
		DatabaseMetaData metaData = dialectSchemaParameter.getConnection().getMetaData();
		List<String> schemaList = new ArrayList<String>();

		if (StringUtils.isNotBlank(metaData.getSchemaTerm())) {
			//没有schema概念的数据库不获取该值
			ResultSet rsSchemas = null;
			try {
				rsSchemas = metaData.getSchemas();
				while (rsSchemas.next()) {
					String schemasString = rsSchemas.getString(1);
					// For example, " dbo " is stored as "dbo", and a null entry is stored as "".
					schemaList.add(schemasString == null ? "" : schemasString.trim());
				}
			} finally {
				// The result set is closed even when reading fails, and the exception still
				// propagates.
				DBUtils.close(rsSchemas);
			}
		}
		return schemaList.toArray(new String[schemaList.size()]);
	}
}
