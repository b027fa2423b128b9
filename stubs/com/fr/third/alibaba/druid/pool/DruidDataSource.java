package com.fr.third.alibaba.druid.pool;

/**
 * Stand-in for the framework's bundled Druid pool: Druid itself, from Maven Central.
 */
public class DruidDataSource extends com.alibaba.druid.pool.DruidDataSource {
}
