/*
 * Static helpers that convert ints and longs to byte arrays and back. Each method hands its value
 * straight to ByteUtils, so byte order and the required array length are whatever ByteUtils
 * applies, and differently named methods reach the same conversion.
 */
package pomelo.codec;

import codec2.ByteUtils;

public class ByteCodec {

	public static byte[] encodeInt ( int val ) {
		return ByteUtils.intToBytes ( val );
	}
	public static byte[] encodeIntBuffer ( int val ) {
		return ByteUtils.intToBytes ( val );
	}
	public static int decodeInt ( byte [] val ) {
		return ByteUtils.bytesToInt ( val );
	}
	public static long decodeLong ( byte [] val ) {
		return ByteUtils.bytesToLong ( val );
	}
	/**
	 * MessageDecoder uses this to turn the four bytes from readBytesAt into a field header.
	 */
	public static int decodeIntBytes ( byte [] val ) {
		return ByteUtils.bytesToInt ( val );
	}
	public static long decodeLongBytes ( byte [] val ) {
		return ByteUtils.bytesToLong ( val );
	}
	public static byte[] encodeLong ( long val ) {
		return ByteUtils.longToBytes ( val );
	}
	
	public static byte[] encodeLongBuffer ( long val ) {
		return ByteUtils.longToBytes ( val );
	}
}
