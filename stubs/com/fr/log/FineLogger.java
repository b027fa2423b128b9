package com.fr.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the framework's logger: writes through java.util.logging.
 */
public class FineLogger {

    private final Logger logger;

    FineLogger(Logger logger) {
        this.logger = logger;
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
