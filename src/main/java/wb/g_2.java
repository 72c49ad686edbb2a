package wb;

import java.io.IOException;

import okio.BufferedSink;

/** A buffered sink (okio's BufferedSink under the names the framing code calls). */
public class g_2 {
    private final BufferedSink sink;
    private final z_2 buffer;

    public g_2(BufferedSink sink) {
        this.sink = sink;
        this.buffer = new z_2(sink.getBuffer());
    }

    public z_2 H() {
        return buffer;
    }

    public void flush() throws IOException {
        sink.flush();
    }

    public void M() throws IOException {
        sink.emit();
    }

    public r_2 E() {
        return new r_2(sink.timeout());
    }
}
