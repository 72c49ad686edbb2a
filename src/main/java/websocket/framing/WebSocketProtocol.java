/*
 * Constants and helpers for the WebSocket wire format used by the framing code: header bit masks,
 * opcodes, length thresholds, payload masking, close-code checks and the handshake accept key. The
 * class is a static holder and cannot be instantiated. stringConstant is set once in a static
 * initializer and appended to the client key when the accept value is computed.
 */
package websocket.framing;

import okio.Buffer;
import okio.ByteString;
import strings.StringDecoder;

public final class WebSocketProtocol {

	  static final int FIN_BIT = 128;
	  static final int RSV1_BIT = 64;
	  static final int RSV2_BIT = 32;
	  static final int RSV3_BIT = 16;
	  static final int OPCODE_MASK = 15;
	  
	  static final int CONTROL_FLAG = 8;
	  static final int MASK_BIT = 128;
	  static final int PAYLOAD_MASK = 127;
	  
	  static final int OPCODE_CONTINUATION = 0x0;
	  static final int OPCODE_TEXT = 0x1;
	  static final int OPCODE_BINARY = 0x2;
	  static final int OPCODE_CLOSE = 0x8;
	  static final int OPCODE_PING = 0x9;
	  static final int OPCODE_PONG = 0xA;
	  
	  /**
	   * Largest length that fits in the 7-bit field; 126 and 127 there are markers for the longer
	   * forms.
	   */
	  static final long PAYLOAD_MAX_SHORT = 125L;
	  static final long CONTROL_PAYLOAD_MAX = 123L;

	  static final int PAYLOAD_LENGTH_16 = 126;
	  static final long PAYLOAD_MAX_16 = 0xffffL;

	  static final int PAYLOAD_LENGTH_64 = 127;

	  static final int CLOSE_GOING_AWAY = 1001;
	  static final int CLOSE_NO_STATUS = 1005;
	  
	  static String stringConstant = "";
	  static {
		  stringConstant = StringDecoder.decode ( new byte[]{}, "" );
	  }

	  private WebSocketProtocol() {
	    throw new AssertionError( StringDecoder.decode ( new byte[]{}, "" ) );
	  }

	  // XORs every byte the cursor visits with the repeating mask key.
	  static void applyMask( Buffer.UnsafeCursor cursor,  byte[] maskKey) {
	    // The caller must already have seeked the cursor. maskKeyOffset carries over between
	    // segments so the key index continues where the previous segment stopped; e.g. a segment
	    // of 6 bytes uses indexes 0,1,2,3,0,1 and leaves 2 for the next. Running it twice restores
	    // the data, since XOR undoes itself.
	    int maskKeyOffset = 0;
	    int maskKeyLength = maskKey.length;
	    do {
	      byte[] buffer = cursor.data;
	      for (int end = cursor.end, i = cursor.start; i < end; i++) {
	        int maskKeyIndex = maskKeyOffset % maskKeyLength;
	        buffer[i] ^= maskKey[maskKeyIndex];
	        maskKeyOffset = maskKeyIndex + 1;
	      }
	    } while ( cursor.next() != -1 );
	  }

	  /**
	   * Codes below 1000 or from 5000 up get one message, the ranges 1004–1006 and 1012–2999
	   * another, and null means the code is accepted; e.g. 1001 gives null, 1005 a message.
	   */
	  static String closeCodeMessage(int code) {
	    if (code < 1000 || code >= 5000) {
	      return StringDecoder.decode ( new byte[]{}, "" ) + code;
	    }
	    if ((code >= 1004 && code <= 1006) || (code >= 1012 && code <= 2999)) {
	      return StringDecoder.decode ( new byte[]{}, "" ) + code + StringDecoder.decode ( new byte[]{}, "" );
	    }
	    return null;
	  }

	  /**
	   * Turns any non-null message into an IllegalArgumentException.
	   */
	  static void checkCloseCode(int code) {
	    String message = closeCodeMessage( code );
	    if (message != null) {
	      throw new IllegalArgumentException( message );
	    }
	  }

	  /**
	   * The key with stringConstant appended is UTF-8 encoded, SHA-1 hashed and returned as
	   * Base64.
	   */
	  public static String computeAcceptKey(String key) {
	    return ByteString.encodeUtf8(key + stringConstant).sha1().base64();
	  }
}
