package com.fr.data.core.db.dialect.base;

import com.fr.data.core.db.dialect.Dialect;

/**
 * A dialect's own way of answering a result key that may fail.
 */
public interface ResultExecutorWithException<P, R, E extends Exception> {

	/**
	 * current is the dialect running the key, so an executor can run other keys through it.
	 */
	R execute(P parameter, Dialect current) throws E;
}
