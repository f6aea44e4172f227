// Stand-in for the host application: the shared logger.
package com.oblevia.tools.logging;

import java.util.logging.Logger;

public final class LoggerContext {

    public static final LoggerContext LOGGER = new LoggerContext();

    private final Logger logger = Logger.getLogger("com.oblevia");

    private LoggerContext() {
    }

    public void error(String message) {
        logger.severe(message);
    }
}
