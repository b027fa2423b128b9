/*
 * Keeps one map from key to executor for each dialect instance: subclass constructors fill it
 * through register, and each execute overload looks its key up and runs what it finds with this
 * dialect as the current one. A key with no entry runs itself, because each key class is also its
 * own executor type, so a dialect registers only where it differs from a key's own behaviour.
 * Registering the same key again replaces the earlier executor; HuaWeiHiveDialect does this to
 * override entries made by the HiveDialect constructor.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.dialect.base.DialectResultKey;
import com.fr.data.core.db.dialect.base.DialectResultWithExceptionKey;
import com.fr.data.core.db.dialect.base.DialectVoidKey;
import com.fr.data.core.db.dialect.base.DialectVoidWithExceptionKey;
import com.fr.data.core.db.dialect.base.ResultExecutor;
import com.fr.data.core.db.dialect.base.ResultExecutorWithException;
import com.fr.data.core.db.dialect.base.VoidExecutor;
import com.fr.data.core.db.dialect.base.VoidExecutorWithException;
import com.fr.data.core.db.dialect.base.key.validationquery.DialectDefaultValidationQueryKey;
import com.fr.data.core.db.dialect.base.key.validationquery.DialectDefaultValidationQueryParameter;
import com.fr.data.core.db.handler.DefaultSQLTypeHandlerFactory;
import com.fr.data.core.db.handler.SQLTypeHandlerFactory;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the key -> executor table of a dialect and runs each key through it.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractDialect implements Dialect {

	private final Map<Object, Object> executors = new HashMap<Object, Object>();

	protected <P, R> void register(DialectResultKey<P, R> key, ResultExecutor<P, R> executor) {
		executors.put(key, executor);
	}

	protected <P, R, E extends Exception> void register(DialectResultWithExceptionKey<P, R, E> key, ResultExecutorWithException<P, R, E> executor) {
		executors.put(key, executor);
	}

	protected <P> void register(DialectVoidKey<P> key, VoidExecutor<P> executor) {
		executors.put(key, executor);
	}

	protected <P, E extends Exception> void register(DialectVoidWithExceptionKey<P, E> key, VoidExecutorWithException<P, E> executor) {
		executors.put(key, executor);
	}

	/**
	 * The cast in each execute holds for the key itself because every key type extends its
	 * executor interface; for example, DialectResultKey implements ResultExecutor.
	 */
	private Object executorOf(Object key) {
		Object executor = executors.get(key);
		return executor == null ? key : executor;
	}

	/**
	 * The register overloads tie each key type to the executor type of the same shape, so the cast
	 * here matches whatever was stored under that key.
	 */
	public <P, R> R execute(DialectResultKey<P, R> key, P parameter) {
		return ((ResultExecutor<P, R>) executorOf(key)).execute(parameter, this);
	}

	public <P, R, E extends Exception> R execute(DialectResultWithExceptionKey<P, R, E> key, P parameter) throws E {
		return ((ResultExecutorWithException<P, R, E>) executorOf(key)).execute(parameter, this);
	}

	public <P> void execute(DialectVoidKey<P> key, P parameter) {
		((VoidExecutor<P>) executorOf(key)).execute(parameter, this);
	}

	public <P, E extends Exception> void execute(DialectVoidWithExceptionKey<P, E> key, P parameter) throws E {
		((VoidExecutorWithException<P, E>) executorOf(key)).execute(parameter, this);
	}

	/**
	 * For sql "SELECT a FROM t" and row 3 this gives SELECT * FROM (SELECT a FROM t) t OFFSET 3
	 * ROWS FETCH NEXT 1 ROWS ONLY, the standard OFFSET/FETCH form; MySQLDialect overrides it with
	 * LIMIT.
	 */
	public String getSpecificRowSql(String sql, int row) {
		return "SELECT * FROM (" + sql + ") t OFFSET " + row + " ROWS FETCH NEXT 1 ROWS ONLY";
	}

	/**
	 * 0 keeps the driver's own fetch size.
	 */
	public int getFetchSize() {
		return 0;
	}

	/**
	 * Goes through execute, so a dialect that registers DialectDefaultValidationQueryKey supplies
	 * its own query.
	 */
	public String defaultValidationQuery(Connection conn) {
		return execute(DialectDefaultValidationQueryKey.KEY, new DialectDefaultValidationQueryParameter(conn));
	}

	/**
	 * Dialects that do not override this share the single default factory instance.
	 */
	public SQLTypeHandlerFactory getSQLTypeHandlerFactory() {
		return DefaultSQLTypeHandlerFactory.getInstance();
	}
}
