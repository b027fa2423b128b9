package com.fr.data.dao;

import java.sql.Connection;

/**
 * Writes the server's own objects through one JDBC connection.
 */
public class JDBCDataAccessObjectOperator {

    /**
     * The connection is held, not owned: the operator never closes it, and every session is this
     * same connection.
     */
    private Connection connection;

    public JDBCDataAccessObjectOperator(Connection connection) {
        this.connection = connection;
    }

    /**
     * What the writes go through: the operator's own connection, so that they join its
     * transaction.
     */
    public Connection startSession() {
        return connection;
    }
}
