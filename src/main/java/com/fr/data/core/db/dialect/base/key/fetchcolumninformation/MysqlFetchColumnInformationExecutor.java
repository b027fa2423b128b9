/*
 * Wraps the generic column-metadata lookup for MySQL. It calls the default
 * DialectFetchColumnInformationKey executor. It then replaces each entry whose type name is YEAR
 * (case-insensitive) with a copy that carries a different type code but keeps the name, type name,
 * size and scale.
 */
package com.fr.data.core.db.dialect.base.key.fetchcolumninformation;

import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.ResultExecutorWithException;
import com.fr.data.core.db.dialect.base.key.column.info.DialectFetchColumnInformationKey;
import com.fr.data.core.db.dialect.base.key.column.info.DialectFetchColumnInformationParameter;

import java.sql.SQLException;

public class MysqlFetchColumnInformationExecutor implements ResultExecutorWithException<DialectFetchColumnInformationParameter, ColumnInformation[], SQLException> {

	public ColumnInformation[] execute(DialectFetchColumnInformationParameter dialectFetchColumnInformationParameter, Dialect current) throws SQLException {
		ColumnInformation[] columnInformations = DialectFetchColumnInformationKey.KEY.execute(dialectFetchColumnInformationParameter, current);
		// A null or empty result is returned as it came.
		if (columnInformations != null && columnInformations.length > 0) {
			// Replacements are written into the same array the base lookup returned.
			for (int i = 0; i < columnInformations.length; i++) {
				ColumnInformation ci = columnInformations[i];
				if ("YEAR".equalsIgnoreCase(ci.getColumnTypeName())) {
					// YEAR columns get a dedicated type code
					columnInformations[i] = new ColumnInformation(ci.getColumnName(), 10091, ci.getColumnTypeName(), ci.getColumnSize(), ci.getScale());
				}
			}
		}
		return columnInformations;
	}
}
