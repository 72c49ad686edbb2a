/*
 * Converts through ByteBuffer, whose default byte order is big-endian; for example, intToBytes(1)
 * gives 00 00 00 01.
 */
package codec2;

import java.nio.ByteBuffer;

/** Big-endian int and long to and from bytes. */
public class ByteUtils {

	public static byte[] intToBytes ( int val ) {
		return ByteBuffer.allocate ( 4 ).putInt ( val ).array();
	}

	public static int bytesToInt ( byte[] val ) {
		// Reads the first four bytes and ignores any extra. A shorter array throws
		// BufferUnderflowException.
		return ByteBuffer.wrap ( val ).getInt();
	}

	public static byte[] longToBytes ( long val ) {
		return ByteBuffer.allocate ( 8 ).putLong ( val ).array();
	}

	public static long bytesToLong ( byte[] val ) {
		return ByteBuffer.wrap ( val ).getLong();
	}
}
