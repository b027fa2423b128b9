/*
 * Holds the twelve settings of one pool as plain mutable fields, each with a getter and a setter
 * that store and return the value as given, with no range checks and no checks between fields.
 * toValueListString is the only method that reads every field at once, turning the whole set into
 * one comma-joined string.
 */
package com.fr.data.pool;

/**
 * The settings of a connection pool. The defaults are Druid's own, but for testOnBorrow, which is
 * on, and maxWait, which is bounded so that a database that can't be reached fails a get.
 */
public class DBCPConnectionPoolAttr {

    private int initialSize = 0;
    private int maxActive = 8;
    private int maxIdle = 8;
    private int minIdle = 0;
    private long maxWait = 10000;
    private boolean testOnBorrow = true;
    private boolean testOnReturn = false;
    private boolean testWhileIdle = true;
    /**
     * 1800000 ms is 30 minutes.
     */
    private long minEvictableIdleTimeMillis = 1800000;
    /**
     * 60000 ms is one minute between runs.
     */
    private long timeBetweenEvictionRunsMillis = 60000;
    private int numTestsPerEvictionRun = 3;
    /**
     * Stored as given, so a null set here appears as the text null in toValueListString.
     */
    private String validationQuery = "";

    public int getInitialSize() {
        return initialSize;
    }

    public void setInitialSize(int initialSize) {
        this.initialSize = initialSize;
    }

    public int getMaxActive() {
        return maxActive;
    }

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public int getMaxIdle() {
        return maxIdle;
    }

    public void setMaxIdle(int maxIdle) {
        this.maxIdle = maxIdle;
    }

    public int getMinIdle() {
        return minIdle;
    }

    public void setMinIdle(int minIdle) {
        this.minIdle = minIdle;
    }

    public long getMaxWait() {
        return maxWait;
    }

    public void setMaxWait(long maxWait) {
        this.maxWait = maxWait;
    }

    public boolean isTestOnBorrow() {
        return testOnBorrow;
    }

    public void setTestOnBorrow(boolean testOnBorrow) {
        this.testOnBorrow = testOnBorrow;
    }

    public boolean isTestOnReturn() {
        return testOnReturn;
    }

    public void setTestOnReturn(boolean testOnReturn) {
        this.testOnReturn = testOnReturn;
    }

    public boolean isTestWhileIdle() {
        return testWhileIdle;
    }

    public void setTestWhileIdle(boolean testWhileIdle) {
        this.testWhileIdle = testWhileIdle;
    }

    public long getMinEvictableIdleTimeMillis() {
        return minEvictableIdleTimeMillis;
    }

    public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
        this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
    }

    public long getTimeBetweenEvictionRunsMillis() {
        return timeBetweenEvictionRunsMillis;
    }

    public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
        this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
    }

    public int getNumTestsPerEvictionRun() {
        return numTestsPerEvictionRun;
    }

    public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
        this.numTestsPerEvictionRun = numTestsPerEvictionRun;
    }

    public String getValidationQuery() {
        return validationQuery;
    }

    public void setValidationQuery(String validationQuery) {
        this.validationQuery = validationQuery;
    }

    /**
     * Every setting, joined, so that two different settings give two pools.
     */
    public String toValueListString() {
        // Fields go in declaration order with the validation query last. The first eleven are
        // numbers and booleans with no commas, so a query that contains commas can't shift them
        // and the string stays unambiguous. With the defaults it begins
        // 0,8,8,0,10000,true,false,true,1800000,60000,3.
        return initialSize + "," + maxActive + "," + maxIdle + "," + minIdle + "," + maxWait + ","
                + testOnBorrow + "," + testOnReturn + "," + testWhileIdle + "," + minEvictableIdleTimeMillis + ","
                + timeBetweenEvictionRunsMillis + "," + numTestsPerEvictionRun + "," + validationQuery;
    }
}
