package b.c;

import org.slf4j.LoggerFactory;

/** Hands out the wearable stack's loggers, one per name, over slf4j. */
public final class c {
    private c() {
    }

    public static b_2 a(String name) {
        return new b_2(LoggerFactory.getLogger(name));
    }
}
