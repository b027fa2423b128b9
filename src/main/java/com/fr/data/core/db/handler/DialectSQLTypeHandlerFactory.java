/*
 * Per-dialect override layer: handlers registered here take precedence, and any other code is
 * looked up in the DefaultSQLTypeHandlerFactory singleton.
 */
package com.fr.data.core.db.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * class: sql type handler factory which is related to dialect.
 */
public class DialectSQLTypeHandlerFactory implements SQLTypeHandlerFactory {
    /**
     * ConcurrentHashMap lets registration run alongside lookups; its get throws
     * NullPointerException for a null key, unlike the default factory's HashMap.
     */
    private Map handlerMap = new ConcurrentHashMap();

    public SQLTypeHandler getTypeHandler(Integer jdbcType) {
        if (handlerMap.get(jdbcType) == null) {
            return DefaultSQLTypeHandlerFactory.getInstance().getTypeHandler(jdbcType);
        } else {
            return (SQLTypeHandler) handlerMap.get(jdbcType);
        }
    }

    public void register(int jdbcType, SQLTypeHandler handler) {
    	// A null handler is ignored, since ConcurrentHashMap rejects null values; registering
    	// again for the same code replaces the earlier handler.
    	if (handler != null){
    	    handlerMap.put(new Integer(jdbcType), handler);
    	}
    }
}
