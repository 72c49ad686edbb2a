package wb;

import okio.ForwardingTimeout;
import okio.Timeout;

/** A sink's timeout (okio's Timeout, handed on). */
public class r_2 extends ForwardingTimeout {
    public r_2(Timeout delegate) {
        super(delegate);
    }
}
