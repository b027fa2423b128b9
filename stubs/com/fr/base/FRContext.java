package com.fr.base;

import com.fr.log.FineLogger;
import com.fr.log.FineLoggerFactory;

/**
 * Stand-in for the framework's context: only its logger, the one of FineLoggerFactory.
 */
public class FRContext {

    public static FineLogger getLogger() {
        return FineLoggerFactory.getLogger();
    }
}
