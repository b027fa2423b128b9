package com.fr.data.impl;

/**
 * A database the server connects to.
 */
public interface Connection {

    /**
     * A new JDBC connection to the database.
     */
    java.sql.Connection createConnection() throws Exception;

    /**
     * What tells the database apart; for a JDBC database, its URL.
     */
    String feature();

    /**
     * The charset the driver decodes text in; blank when text needs no decoding again.
     */
    String getOriginalCharsetName();

    /**
     * The charset the database's text is really in.
     */
    String getNewCharsetName();
}
