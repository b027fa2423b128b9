/*
 * Renders a table's name for SQL, putting its schema in front when the schema is not blank.
 */
package com.fr.data.core.db.dialect.base.key.table.tosql;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.data.core.db.dml.Table;
import com.fr.stable.StringUtils;

/**
 * A table's name in SQL: qualified by its schema when it has one.
 */
public class DialectTable2SQLKey extends DialectResultKey<DialectTable2SQLParameter, String> {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final DialectTable2SQLKey KEY = new DialectTable2SQLKey();

	private DialectTable2SQLKey() {}

	@Override
	public String execute(DialectTable2SQLParameter dialectTable2SQLParameter, Dialect current) {
		Table table = dialectTable2SQLParameter.getTable();
		// Schema "HR" and name "EMP" give "HR.EMP"; a null or blank schema gives "EMP". Neither
		// part is quoted.
		return StringUtils.isBlank(table.getSchema()) ? table.getName() : table.getSchema() + "." + table.getName();
	}
}
