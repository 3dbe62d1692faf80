package b.a.a.b;

import org.apache.commons.lang3.CharUtils;

/** commons-lang3's {@link CharUtils} under the name the wearable stack calls it by. */
public final class d {
    private d() {
    }

    /** toString: the char as a one-character string. */
    public static String a(char ch) {
        return CharUtils.toString(ch);
    }
}
