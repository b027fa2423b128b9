package com.fr.data.pool;

import com.fr.stable.pool.DataSourceAdapter;

/**
 * Makes the adapter of each new connection pool.
 */
public class DataSourceFactory {

    private DataSourceFactory() {
    }

    /**
     * Each call builds a new adapter, and nothing is cached here.
     */
    public static DataSourceAdapter createDataSourceAdapter() {
        return new DruidDataSource();
    }
}
