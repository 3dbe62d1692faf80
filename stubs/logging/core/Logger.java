/*
 * Stand-in for the logging.core library's Logger: the calls the code makes, over slf4j.
 */
package logging.core;

public final class Logger {
    private final org.slf4j.Logger logger;

    Logger(org.slf4j.Logger logger) {
        this.logger = logger;
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }
}
