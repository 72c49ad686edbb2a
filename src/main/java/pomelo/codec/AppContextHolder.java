package pomelo.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of protobuf strings. */
class AppContextHolder {

	/**
	 * MessageEncoder encodes every string field with this, so changing it changes the bytes sent.
	 */
	static Charset charset = StandardCharsets.UTF_8;
}
