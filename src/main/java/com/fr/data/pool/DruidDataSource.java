/*
 * Adapts a druid connection pool to the AbstractDataSourceAdapter contract, so callers that do not
 * depend on a particular pool can configure and inspect it. Each setter passes its value unchanged
 * to the wrapped pool, except the maximum idle count, which is dropped. The getters read limits
 * and counts back from that same pool. The wrapped pool is built once in the constructor and
 * returned as-is by get(), so settings applied through this class and through the returned object
 * act on one instance.
 */
package com.fr.data.pool;

import com.fr.stable.pool.AbstractDataSourceAdapter;

import java.sql.SQLException;

public class DruidDataSource extends AbstractDataSourceAdapter {
    /**
     * 阿里巴巴的druid连接池
     */
    private com.fr.third.alibaba.druid.pool.DruidDataSource dataSource;

    /**
     * Package-private, so only code in com.fr.data.pool can create instances. The two settings
     * fixed here have no matching setter on the adapter, so callers cannot change them afterwards.
     */
    DruidDataSource() {
        this.dataSource = new com.fr.third.alibaba.druid.pool.DruidDataSource();
        // 连接创建失败时的重试次数设置成5
        dataSource.setConnectionErrorRetryAttempts(5);
        // 连接获取不到，不抛出异常直到池中有可用连接
        dataSource.setBreakAfterAcquireFailure(false);
    }

    @Override
    public void setDriverClassName(String driverClassName) {
        this.get().setDriverClassName(driverClassName);
    }
    @Override
    public void setUrl(String url) {
        this.get().setUrl(url);
    }
    @Override
    public void setUsername(String username) {
        this.get().setUsername(username);
    }
    @Override
    public void setPassword(String password) {
        this.get().setPassword(password);
    }
    @Override
    public void setInitialSize(int initialSize) {
        this.get().setInitialSize(initialSize);
    }
    @Override
    public void setMaxActive(int maxActive) {
        this.get().setMaxActive(maxActive);
    }
    /**
     * Intentionally a no-op: the value is discarded, so getMaxIdle reports whatever the wrapped
     * pool already holds rather than what a caller passed here.
     */
    @Override
    public void setMaxIdle(int maxIdle) {
        // 不向druid设置最大空闲连接数
    }
    @Override
    public void setMinIdle(int minIdle) {
        this.get().setMinIdle(minIdle);
    }
    @Override
    public void setMaxWait(long maxWait) {
        this.get().setMaxWait(maxWait);
    }
    @Override
    public void setTestOnBorrow(boolean testOnBorrow) {
        this.get().setTestOnBorrow(testOnBorrow);
    }
    @Override
    public void setTestOnReturn(boolean testOnReturn) {
        this.get().setTestOnReturn(testOnReturn);
    }
    @Override
    public void setTestWhileIdle(boolean testWhileIdle) {
        this.get().setTestWhileIdle(testWhileIdle);
    }
    @Override
    public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
        this.get().setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);
    }
    @Override
    public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
        this.get().setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
    }
    @Override
    public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
        this.get().setNumTestsPerEvictionRun(numTestsPerEvictionRun);
    }
    @Override
    public void setValidationQuery(String validationQuery) {
        this.get().setValidationQuery(validationQuery);
    }
    @Override
    public void close() throws SQLException {
        this.get().close();
    }

    /**
     * Returns the live wrapped pool, not a copy. MemoryConnection compares this reference by
     * identity to decide whether a failed pool is still the registered one.
     */
    @Override
    public com.fr.third.alibaba.druid.pool.DruidDataSource get() {
        return this.dataSource;
    }

    @Override
    public String getDriverClassName() {
        return this.get().getDriverClassName();
    }
    @Override
    public int getMaxActive() {
        return this.get().getMaxActive();
    }
    /**
     * Reads the wrapped pool's own maximum idle value, which setMaxIdle never changes.
     */
    @Override
    public int getMaxIdle() {
        return this.get().getMaxIdle();
    }
    /**
     * The active count comes from druid's active count. The idle count below comes from its
     * pooling count, the connections currently sitting unused in the pool.
     */
    @Override
    public int getNumActive() {
        return this.get().getActiveCount();
    }
    @Override
    public int getNumIdle() {
        return this.get().getPoolingCount();
    }
}
