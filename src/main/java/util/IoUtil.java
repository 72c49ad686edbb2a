package util;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class IoUtil {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private IoUtil() {
    }

    /** Closes {@code closeable}, ignoring any failure; a null is ignored too. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            // Only IOException is swallowed; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
