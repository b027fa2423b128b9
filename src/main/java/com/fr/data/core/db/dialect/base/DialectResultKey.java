package com.fr.data.core.db.dialect.base;

/**
 * A key whose execute is the behaviour of dialects that register no executor for it.
 */
public abstract class DialectResultKey<P, R> implements ResultExecutor<P, R> {
}
