package com.fr.stable.pool;

/**
 * Stand-in for the framework's base of pool adapters.
 */
public abstract class AbstractDataSourceAdapter implements DataSourceAdapter {
}
