package b.c;

import org.slf4j.Logger;

/**
 * The logger handed out by {@link c#a(String)}. Its levels go in the alphabetical order of
 * slf4j's: a trace, b debug, c info, d warn, e error. A trailing Throwable argument is logged
 * with its stack trace, as slf4j does.
 */
public class b_2 {
    private final Logger logger;

    b_2(Logger logger) {
        this.logger = logger;
    }

    public void a(String format, Object... args) {
        logger.trace(format, args);
    }

    public void b(String format, Object... args) {
        logger.debug(format, args);
    }

    public void c(String format, Object... args) {
        logger.info(format, args);
    }

    public void d(String format, Object... args) {
        logger.warn(format, args);
    }

    public void e(String format, Object... args) {
        logger.error(format, args);
    }
}
