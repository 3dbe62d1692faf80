package b.a.a.b.a;

import org.apache.commons.lang3.text.StrBuilder;

/** commons-lang3's {@link StrBuilder} under the name the wearable stack calls it by. */
@SuppressWarnings("deprecation")
public class a_2 {
    private final StrBuilder builder = new StrBuilder();

    public a_2 a(char ch) {
        builder.append(ch);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
