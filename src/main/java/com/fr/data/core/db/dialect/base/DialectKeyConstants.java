/*
 * Gives the shared DialectTable2SQLKey instance a constant name; it is the same object as
 * DialectTable2SQLKey.KEY.
 */
package com.fr.data.core.db.dialect.base;

import com.fr.data.core.db.dialect.base.key.table.tosql.DialectTable2SQLKey;

public class DialectKeyConstants {

	public static final DialectTable2SQLKey TABLE_2_SQL_KEY = DialectTable2SQLKey.KEY;
}
