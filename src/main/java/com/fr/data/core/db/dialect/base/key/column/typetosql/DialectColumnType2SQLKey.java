package com.fr.data.core.db.dialect.base.key.column.typetosql;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.data.core.db.dialect.util.DialectUtils;

/**
 * The SQL type of a column for its JDBC type: the type's own name where no dialect knows better.
 */
public class DialectColumnType2SQLKey extends DialectResultKey<DialectColumnType2SQLParameter, String> {

	public static final DialectColumnType2SQLKey KEY = new DialectColumnType2SQLKey();

	private DialectColumnType2SQLKey() {}

	@Override
	public String execute(DialectColumnType2SQLParameter dialectColumnType2SQLParameter, Dialect current) {
		// Only the JDBC type counts here; the parameter string is not read.
		return DialectUtils.getTypeName(dialectColumnType2SQLParameter.getColumnType());
	}
}
