package com.fr.data.core.db;

/**
 * Fetches the value that a delegate stands for.
 */
public interface ExecuteValueHandler<T, D> {

	/**
	 * Each implementation decides what the delegate is; the interface fixes only its type.
	 */
	T execute(D delegate);
}
