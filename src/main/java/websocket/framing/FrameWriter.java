/*
 * Writes WebSocket frames to an okio sink. Control messages (ping, pong, close) go out as single
 * frames through writeFrame. Data messages are streamed through FrameSink, which gathers bytes in
 * pending and cuts them into a first frame carrying the message opcode, then continuation frames,
 * with FIN set on the last. When masked, each frame gets a fresh four-byte key from random and its
 * payload is XORed in place inside the sink's buffer. The writer and its single FrameSink share
 * closed, streaming and pending: only one streamed message can be open at a time, and after
 * writeClose every further frame throws.
 */
package websocket.framing;

import java.io.IOException;
import java.util.Random;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;
import strings.StringDecoder;

final class FrameWriter {
	
	  /** Source of the masking keys. */
	  final Random random;

	  final BufferedSink sink;
	  /**
	   * The sink's own buffer; frames are assembled here directly and pushed out by flush or emit.
	   */
	  final Buffer buffer;
	  final boolean masked;
	  /**
	   * One key array reused for every frame; null when frames are unmasked.
	   */
	  private final byte[] maskKey;
	  private final Buffer.UnsafeCursor maskCursor;

	  /**
	   * Set once writeClose reaches writeFrame, even if that write fails.
	   */
	  boolean closed;

	  /**
	   * Message bytes written to FrameSink that are not yet framed.
	   */
	  final Buffer pending = new Buffer();
	  final FrameSink frameSink = new FrameSink();

	  /**
	   * True from newMessageSink until FrameSink.close.
	   */
	  boolean streaming;

	  FrameWriter( boolean masked, BufferedSink sink, Random random) {
	    if ( sink == null ) throw new NullPointerException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    if ( random == null ) throw new NullPointerException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    this.masked = masked;
	    this.sink = sink;
	    this.buffer = sink.getBuffer();
	    this.random = random;
	    this.maskKey = masked ? new byte[4] : null;
	    this.maskCursor = masked ? new Buffer.UnsafeCursor() : null;
	  }

	  void writePing( ByteString payload) throws IOException {
	    writeFrame( WebSocketProtocol.OPCODE_PING, payload);
	  }

	  void writePong( ByteString payload) throws IOException {
	    writeFrame( WebSocketProtocol.OPCODE_PONG, payload);
	  }

	  /**
	   * Control frames must fit the 7-bit length field, so payloads above 125 bytes are rejected
	   * before anything is written.
	   */
	  private void writeFrame(int opcode, ByteString payload ) throws IOException {
	    if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );

	    int length = payload.size();
	    if ( length > WebSocketProtocol.PAYLOAD_MAX_SHORT ) {
	      throw new IllegalArgumentException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    }

	    int b0 = 0x80 | opcode; // FIN bit set
	    buffer.writeByte(b0);

	    if (masked) {
	      // The mask bit and the length share the second byte; e.g. a 5-byte masked ping writes
	      // 0x85 here.
	      buffer.writeByte(length | WebSocketProtocol.MASK_BIT );
	      random.nextBytes( maskKey );
	      buffer.write( maskKey );

	      // The payload is copied first, then masked in place through the cursor from
	      // payloadStart, so the header bytes before it stay untouched.
	      if (length > 0) {
	        long payloadStart = buffer.size();
	        buffer.write( payload );
	        buffer.readAndWriteUnsafe( maskCursor );
	        maskCursor.seek(payloadStart);
	        WebSocketProtocol.applyMask( maskCursor, maskKey);
	        maskCursor.close();
	      }
	    } else {
	      buffer.writeByte(length);
	      buffer.write(payload);
	    }

	    // flush pushes control frames out at once instead of leaving them buffered.
	    sink.flush();
	  }

	  /**
	   * Code 0 with a null reason sends an empty payload; otherwise a two-byte code, 0 if only a
	   * reason is given, comes before the reason bytes. An invalid nonzero code throws before the
	   * try, so closed stays false in that case.
	   */
	  void writeClose( int code,  ByteString reason) throws IOException {
	    ByteString payload = ByteString.EMPTY;
	    if ( code != 0 || reason != null ) {
	      if (code != 0) {
	        WebSocketProtocol.checkCloseCode( code );
	      }

	      Buffer buffer = new Buffer();
	      buffer.writeShort( code );
	      if (reason != null) {
	        buffer.write( reason );
	      }
	      payload = buffer.readByteString();
	    }

	    try {
	      writeFrame( WebSocketProtocol.OPCODE_CLOSE, payload);
	    } finally {
	      closed = true;
	    }
	  }

	  /**
	   * Stream a message payload as a series of frames.
	   */
	  Sink newMessageSink(int formatOpcode, long contentLength) {
	    // A second message sink cannot be opened until the previous one is closed.
	    if ( streaming ) {
	      throw new IllegalStateException( StringDecoder.decode ( new byte[]{}, "" ) );
	    }
	    streaming = true;
	    frameSink.opcode = formatOpcode;
	    frameSink.expectedLength = contentLength;
	    frameSink.firstFrame = true;
	    frameSink.closed = false;
	    return frameSink;
	  }

	  /**
	   * Takes byteCount bytes from pending. Only the first frame carries the message opcode, later
	   * ones are continuations, and isFinal adds FIN.
	   */
	  void writeMessageFrame( int formatOpcode, long byteCount, boolean isFirstFrame,
	      boolean isFinal) throws IOException {
	    if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );

	    int opcode = formatOpcode;
	    if (!isFirstFrame) {
	      opcode = WebSocketProtocol.OPCODE_CONTINUATION;
	    }
	    if (isFinal) {
	      opcode |= WebSocketProtocol.FIN_BIT;
	    }
	    buffer.writeByte( opcode );

	    int b1 = masked ? WebSocketProtocol.MASK_BIT : 0;
	    // Up to 125 bytes the length goes inline; up to 65535 it is marker 126 plus two bytes;
	    // beyond that, marker 127 plus eight bytes. E.g. 1000 bytes writes 126 then 0x03E8.
	    if (byteCount <= WebSocketProtocol.PAYLOAD_MAX_SHORT ) {
	      buffer.writeByte( b1 | ( int ) byteCount );
	    } else if ( byteCount <= WebSocketProtocol.PAYLOAD_MAX_16 ) {
	      buffer.writeByte( b1 | WebSocketProtocol.PAYLOAD_LENGTH_16 );
	      buffer.writeShort( ( int ) byteCount );
	    } else {
	      buffer.writeByte( b1 | WebSocketProtocol.PAYLOAD_LENGTH_64 );
	      buffer.writeLong( byteCount );
	    }

	    if (masked) {
	      random.nextBytes( maskKey );
	      buffer.write( maskKey );

	      if (byteCount > 0) {
	        long bufferStart = buffer.size();
	        buffer.write( pending, byteCount );
	        buffer.readAndWriteUnsafe( maskCursor );
	        maskCursor.seek(bufferStart);
	        WebSocketProtocol.applyMask( maskCursor, maskKey);
	        maskCursor.close();
	      }
	    } else {
	      buffer.write( pending, byteCount );
	    }

	    // emit passes buffered bytes to the underlying sink without forcing that sink to flush.
	    sink.emit();
	  }

	  /**
	   * The one sink handed out by newMessageSink; it is reused for every message, with its fields
	   * reset there.
	   */
	  final class FrameSink implements Sink {
	    int opcode;
	    long expectedLength;
	    boolean firstFrame;
	    boolean closed;

	    @Override
	    public Timeout timeout() {
	      return sink.timeout();
	    }

	    @Override
	    public void write ( Buffer source, long byteCount ) throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );

	      pending.write( source ,byteCount );

	      // Hold back the first frame while a message of known length is almost fully buffered.
	      boolean deferWrite = firstFrame && expectedLength != -1
	          && pending.size() > expectedLength - 8192;

	      // Only whole okio segments are framed here; a partial tail waits for more data, flush or
	      // close.
	      long emitByteCount = pending.completeSegmentByteCount();
	      // E.g. with expectedLength 10000 and 9000 bytes buffered, 9000 exceeds 1808, so the
	      // first frame waits and close can send the message as one frame.
	      if ( emitByteCount > 0 && !deferWrite ) {
	        writeMessageFrame( opcode ,emitByteCount, firstFrame, false );
	        firstFrame = false;
	      }
	    }

	    @Override
	    public void close() throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );
	      // Sends whatever remains, even zero bytes, as the final frame; a message with no earlier
	      // frames goes out as one complete frame with its own opcode.
	      writeMessageFrame( opcode ,pending.size(), firstFrame, true );
	      closed = true;
	      streaming = false;
	    }

	    @Override
	    public void flush() throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );
	      // Frames everything pending, even zero bytes, and makes every later frame a
	      // continuation.
	      writeMessageFrame( opcode ,pending.size(), firstFrame, false );
	      firstFrame = false;
	    }
	  }
}
