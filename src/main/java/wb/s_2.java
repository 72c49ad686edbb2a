package wb;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** A sink that bytes are written to (okio's Sink under the names the framing code calls). */
public interface s_2 extends Closeable, Flushable {
    r_2 E();

    void a(z_2 source, long byteCount) throws IOException;
}
