/*
 * An immutable snapshot of one pool. The constructor takes the maximum active and idle sizes and
 * the numbers in use and idle, in that order, and the getters return them unchanged.
 */
package com.fr.data.pool.info;

/**
 * The figures of one connection pool.
 */
public class PoolInfo {

    private int maxActive;
    private int maxIdle;
    private int numActive;
    private int numIdle;

    public PoolInfo(int maxActive, int maxIdle, int numActive, int numIdle) {
        this.maxActive = maxActive;
        this.maxIdle = maxIdle;
        this.numActive = numActive;
        this.numIdle = numIdle;
    }

    public int getMaxActive() {
        return maxActive;
    }

    public int getMaxIdle() {
        return maxIdle;
    }

    public int getNumActive() {
        return numActive;
    }

    public int getNumIdle() {
        return numIdle;
    }
}
