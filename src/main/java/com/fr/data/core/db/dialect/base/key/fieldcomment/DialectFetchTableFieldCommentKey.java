/*
 * Default field-message lookup for dialects that register nothing for this key: it passes the
 * connection, table name and schema to FetchTableFieldCommentUtils.getTableFieldsMessage. The
 * parameter's db link is not passed on here, unlike the abstract executor base, which hands it to
 * its subclasses.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.data.core.db.field.FieldMessage;

import java.util.List;

/**
 * The fields of a table with their comments, from the connection's metadata where no dialect
 * knows better.
 */
public class DialectFetchTableFieldCommentKey extends DialectResultKey<DialectFetchTableFieldCommentParameter, List<FieldMessage>> {

	/**
	 * AbstractDialect finds executors by this object, so register and execute must both use KEY;
	 * the private constructor keeps it the only instance.
	 */
	public static final DialectFetchTableFieldCommentKey KEY = new DialectFetchTableFieldCommentKey();

	private DialectFetchTableFieldCommentKey() {}

	@Override
	public List<FieldMessage> execute(DialectFetchTableFieldCommentParameter dialectFetchTableFieldCommentParameter, Dialect current) {
		return FetchTableFieldCommentUtils.getTableFieldsMessage(dialectFetchTableFieldCommentParameter.getConnection(),
				dialectFetchTableFieldCommentParameter.getTableName(), dialectFetchTableFieldCommentParameter.getSchema());
	}
}
