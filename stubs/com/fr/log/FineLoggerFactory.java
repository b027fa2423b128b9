package com.fr.log;

import java.util.logging.Logger;

/**
 * Stand-in for the framework's logger factory: one logger over java.util.logging.
 */
public class FineLoggerFactory {

    private static final FineLogger LOGGER = new FineLogger(Logger.getLogger("com.fr"));

    public static FineLogger getLogger() {
        return LOGGER;
    }
}
