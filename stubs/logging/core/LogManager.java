/*
 * Stand-in for the logging.core library's LogManager: hands out loggers by name, over slf4j.
 */
package logging.core;

public final class LogManager {
    private LogManager() {
    }

    public static Logger getLogger(String name) {
        return new Logger(org.slf4j.LoggerFactory.getLogger(name));
    }
}
