package com.fr.data.core.db.dialect.base.key.create.trigger;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectVoidKey;

/**
 * Fills a column from a sequence on insert; databases that need no trigger for it do nothing.
 */
public class DialectCreateTriggerForSequenceKey extends DialectVoidKey<DialectCreateTriggerForSequenceParameter> {

	public static final DialectCreateTriggerForSequenceKey KEY = new DialectCreateTriggerForSequenceKey();

	private DialectCreateTriggerForSequenceKey() {}

	/**
	 * This does nothing, so a dialect without a registered executor creates no trigger; among the
	 * dialects shown only OracleDialect registers one.
	 */
	@Override
	public void execute(DialectCreateTriggerForSequenceParameter dialectCreateTriggerForSequenceParameter, Dialect current) {
	}
}
