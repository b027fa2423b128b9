package com.fr.data.core.db.dialect.base.key.foreignkey.setcheck;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectVoidKey;

/**
 * Turns foreign key checks on or off; databases without such a switch do nothing.
 */
public class DialectSetForeignKeyChecksKey extends DialectVoidKey<DialectSetForeignKeyChecksParameter> {

	/**
	 * This is the only instance; the private constructor keeps it so.
	 */
	public static final DialectSetForeignKeyChecksKey KEY = new DialectSetForeignKeyChecksKey();

	private DialectSetForeignKeyChecksKey() {}

	/**
	 * The connection is left untouched whatever keyChecks holds.
	 */
	@Override
	public void execute(DialectSetForeignKeyChecksParameter dialectSetForeignKeyChecksParameter, Dialect current) {
	}
}
