/*
 * Singleton registry that maps java.sql.Types codes to handlers. It is filled once in the private
 * constructor, and lookups for unregistered codes return one shared UnknownTypeHandler.
 * DialectSQLTypeHandlerFactory falls back to this instance.
 */
package com.fr.data.core.db.handler;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

public class DefaultSQLTypeHandlerFactory implements SQLTypeHandlerFactory {
	/**
	 * Plain HashMap written only during construction and only read afterwards.
	 */
	private Map handlerMap = new HashMap();
	private final SQLTypeHandler unknownTypeHandler = new UnknownTypeHandler();
	/**
	 * Created eagerly when the class loads, so the registry is complete before getInstance can
	 * return it.
	 */
	private static DefaultSQLTypeHandlerFactory sqlTypeHandlerFactory = new DefaultSQLTypeHandlerFactory();
	
	private DefaultSQLTypeHandlerFactory() {
		// Each register call creates its own handler, so BINARY, BLOB, LONGVARBINARY and VARBINARY
		// each get a separate BlobTypeHandler.
		this.register(Types.ARRAY,      new ArrayTypeHandler());
		this.register(Types.BIGINT,     new LongTypeHandler());
		this.register(Types.BINARY,     new BlobTypeHandler());
		this.register(Types.BLOB,       new BlobTypeHandler());
		this.register(Types.BIT,        new BooleanTypeHandler());
		this.register(Types.BOOLEAN,    new BooleanTypeHandler());
		this.register(Types.CHAR,       new StringTypeHandler());
		this.register(Types.CLOB,       new ClobTypeHandler());
		this.register(Types.DATALINK,   new URLTypeHandler());
		this.register(Types.DATE,       new DateTypeHandler());
		this.register(Types.DECIMAL,    new BigDecimalTypeHandler());
		this.register(Types.DOUBLE,     new DoubleTypeHandler());
		this.register(Types.DISTINCT,   new ObjectTypeHandler());
		this.register(Types.FLOAT,      new FloatTypeHandler());
		this.register(Types.INTEGER,    new IntegerTypeHandler());
		this.register(Types.JAVA_OBJECT,new ObjectTypeHandler());
		this.register(Types.LONGVARBINARY,new BlobTypeHandler());
		this.register(Types.LONGVARCHAR, new ClobTypeHandler());
		// NUMERIC maps to IntegerTypeHandler, while DECIMAL above maps to BigDecimalTypeHandler.
		this.register(Types.NUMERIC,    new IntegerTypeHandler());
		this.register(Types.REAL,       new FloatTypeHandler());
		this.register(Types.REF,        new RefTypeHandler());
		this.register(Types.SMALLINT,   new ShortTypeHandler());
		this.register(Types.STRUCT,     new ObjectTypeHandler());
		this.register(Types.TIME,       new TimeTypeHandler());
		this.register(Types.TIMESTAMP,  new DBTimestampTypeHandler());
		this.register(Types.TINYINT,    new ByteTypeHandler());
		this.register(Types.VARBINARY,  new BlobTypeHandler());
		this.register(Types.VARCHAR,    new StringTypeHandler());
		
		// OTHER goes to ClobTypeHandler, whose getValue has an OTHER branch that tries getString
		// before getClob.
		this.register(Types.OTHER, new ClobTypeHandler());
	}
	
	public static DefaultSQLTypeHandlerFactory getInstance() {
		return sqlTypeHandlerFactory;
	}
	
	private void register(int jdbcType, SQLTypeHandler handler) {
		// Integer keys compare by value, so lookups succeed with any Integer of the same code.
		handlerMap.put(new Integer(jdbcType), handler);
	}
	
	public SQLTypeHandler getTypeHandler(Integer jdbcType) {
		// A null or unregistered code returns unknownTypeHandler, because HashMap.get gives null
		// for both.
		if (handlerMap.get(jdbcType) == null) {
			return this.unknownTypeHandler;
		} else {
			return (SQLTypeHandler)handlerMap.get(jdbcType);
		}
	}
}
