package com.fr.data.core.db.dialect.base;

import com.fr.data.core.db.dialect.Dialect;

/**
 * A dialect's own way of carrying out a void key that may fail.
 */
public interface VoidExecutorWithException<P, E extends Exception> {

	/**
	 * current is the dialect running the key, so an executor can run other keys through it.
	 */
	void execute(P parameter, Dialect current) throws E;
}
