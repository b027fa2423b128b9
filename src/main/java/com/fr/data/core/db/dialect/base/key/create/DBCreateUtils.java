package com.fr.data.core.db.dialect.base.key.create;

import com.fr.stable.StringUtils;

public class DBCreateUtils {

	/**
	 * The name of a table's sequence; blank for a blank table.
	 */
	public static String createSeqName(String table) {
		// Example: table "ORDERS" gives "SEQ_ORDERS". The name is not quoted and has no length
		// limit.
		return StringUtils.isBlank(table) ? StringUtils.EMPTY : "SEQ_" + table;
	}

	/**
	 * The name of a table's sequence trigger; blank for a blank table.
	 */
	public static String createTgName(String table) {
		// Example: table "ORDERS" gives "TG_ORDERS".
		return StringUtils.isBlank(table) ? StringUtils.EMPTY : "TG_" + table;
	}
}
