package b.a.a.a;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/** commons-io's {@link FileUtils} under the name the wearable stack calls it by. */
public final class a_2 {
    private a_2() {
    }

    /** The file's text, read as UTF-8. */
    public static String a(File file) throws IOException {
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }
}
