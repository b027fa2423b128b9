package com.fr.general.data;

/**
 * Stand-in for the framework's table data failure.
 */
public class TableDataException extends Exception {

    public TableDataException(String message) {
        super(message);
    }
}
