package com.fr.data.core.db.handler;

/**
 * Gives the type handler of a JDBC type.
 */
public interface SQLTypeHandlerFactory {

	/**
	 * jdbcType is a boxed java.sql.Types code.
	 */
	SQLTypeHandler getTypeHandler(Integer jdbcType);
}
