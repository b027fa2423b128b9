/*
 * Describes a JDBC database by driver, url, user, password and two optional charset names, and
 * opens connections through MemoryConnection.create. feature() returns the url, so the url alone
 * is what tells two such databases apart.
 */
package com.fr.data.impl;

import com.fr.data.pool.DBCPConnectionPoolAttr;
import com.fr.data.pool.MemoryConnection;

/**
 * A database reached by a JDBC driver, url, user and password, through the connection pools.
 */
public class JDBCDatabaseConnection implements Connection {

    private String driver;
    private String url;
    private String user;
    private String password;
    private String originalCharsetName;
    private String newCharsetName;

    public JDBCDatabaseConnection(String driver, String url, String user, String password) {
        // The four-argument form leaves both charset names null.
        this(driver, url, user, password, null, null);
    }

    public JDBCDatabaseConnection(String driver, String url, String user, String password,
                                  String originalCharsetName, String newCharsetName) {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
        this.originalCharsetName = originalCharsetName;
        this.newCharsetName = newCharsetName;
    }

    public java.sql.Connection createConnection() throws Exception {
        // Each call passes a new DBCPConnectionPoolAttr built with its no-argument constructor,
        // together with the stored driver, url and credentials.
        return MemoryConnection.create(driver, url, user, password, new DBCPConnectionPoolAttr());
    }

    public String feature() {
        return url;
    }

    public String getOriginalCharsetName() {
        return originalCharsetName;
    }

    public String getNewCharsetName() {
        return newCharsetName;
    }
}
