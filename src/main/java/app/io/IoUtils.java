/*
 * Static helpers for reading a Reader to a string, deleting a directory's contents and closing
 * resources while discarding checked exceptions. The only state is two Charset constants, which
 * are resolved once when the class loads.
 */
package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import strings.StringDecoder;

/** I/O utilities. */
final class IoUtils {

    /**
     * Charset.forName throws during class initialization if the decoded name is unsupported, and
     * then every use of this class fails.
     */
    static final Charset CHARSET_PRIMARY = Charset.forName(StringDecoder.decode(new byte[]{}, ""));
    static final Charset CHARSET_SECONDARY = Charset.forName(StringDecoder.decode(new byte[]{}, ""));

    private IoUtils() {
    }

    /**
     * Consume all characters from {@code in}, closing when complete.
     */
    static String readAll(Reader in) throws IOException {
        // The finally block closes in even when read throws, so the caller gives up ownership of
        // the reader on every path.
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            in.close();
        }
    }

    /** Deletes all of {@code dir}'s children, recursively. */
    static void deleteRecursively(File dir) throws IOException {
        final File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, and this turns
        // that into an IOException naming the path.
        if (files == null) throw new IOException(StringDecoder.decode(new byte[]{}, "") + dir);
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // dir itself is kept.
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException thr) {
                throw thr;
            }
            catch (Exception thr) {
                // ignored
            }
        }
    }
}
