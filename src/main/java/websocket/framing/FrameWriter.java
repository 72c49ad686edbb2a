package websocket.framing;

import java.io.IOException;
import java.util.Random;

import wb.a0_2;
import wb.g_2;
import wb.r_2;
import wb.s_2;
import wb.z_2;
import strings.StringDecoder;

final class FrameWriter {
	
	  /** Source of the masking keys. */
	  final Random random;

	  final g_2 sink;
	  final z_2 buffer;
	  final boolean masked;
	  private final byte[] maskKey;
	  private final z_2.c_2 maskCursor;

	  boolean closed;

	  final z_2 pending = new z_2();
	  final FrameSink frameSink = new FrameSink();

	  boolean streaming;

	  FrameWriter( boolean masked, g_2 sink, Random random) {
	    if ( sink == null ) throw new NullPointerException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    if ( random == null ) throw new NullPointerException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    this.masked = masked;
	    this.sink = sink;
	    this.buffer = sink.H();
	    this.random = random;
	    this.maskKey = masked ? new byte[4] : null;
	    this.maskCursor = masked ? new z_2.c_2() : null;
	  }

	  void writePing( a0_2 payload) throws IOException {
	    writeFrame( WebSocketProtocol.OPCODE_PING, payload);
	  }

	  void writePong( a0_2 payload) throws IOException {
	    writeFrame( WebSocketProtocol.OPCODE_PONG, payload);
	  }

	  private void writeFrame(int opcode, a0_2 payload ) throws IOException {
	    if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );

	    int length = payload.p();
	    if ( length > WebSocketProtocol.PAYLOAD_MAX_SHORT ) {
	      throw new IllegalArgumentException ( StringDecoder.decode ( new byte[]{}, "" ) );
	    }

	    int b0 = 0x80 | opcode; // FIN bit set
	    buffer.h(b0);

	    if (masked) {
	      buffer.h(length | WebSocketProtocol.MASK_BIT );
	      random.nextBytes( maskKey );
	      buffer.a( maskKey );

	      if (length > 0) {
	        long payloadStart = buffer.size();
	        buffer.e( payload );
	        buffer.a( maskCursor );
	        maskCursor.g(payloadStart);
	        WebSocketProtocol.applyMask( maskCursor, maskKey);
	        maskCursor.close();
	      }
	    } else {
	      buffer.h(length);
	      buffer.e(payload);
	    }

	    sink.flush();
	  }

	  void writeClose( int code,  a0_2 reason) throws IOException {
	    a0_2 payload = a0_2.f;
	    if ( code != 0 || reason != null ) {
	      if (code != 0) {
	        WebSocketProtocol.checkCloseCode( code );
	      }

	      z_2 buffer = new z_2();
	      buffer.v( code );
	      if (reason != null) {
	        buffer.e( reason );
	      }
	      payload = buffer.N();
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
	  s_2 newMessageSink(int formatOpcode, long contentLength) {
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
	    buffer.h( opcode );

	    int b1 = masked ? WebSocketProtocol.MASK_BIT : 0;
	    if (byteCount <= WebSocketProtocol.PAYLOAD_MAX_SHORT ) {
	      buffer.h( b1 | ( int ) byteCount );
	    } else if ( byteCount <= WebSocketProtocol.PAYLOAD_MAX_16 ) {
	      buffer.h( b1 | WebSocketProtocol.PAYLOAD_LENGTH_16 );
	      buffer.v( ( int ) byteCount );
	    } else {
	      buffer.h( b1 | WebSocketProtocol.PAYLOAD_LENGTH_64 );
	      buffer.u( byteCount );
	    }

	    if (masked) {
	      random.nextBytes( maskKey );
	      buffer.a( maskKey );

	      if (byteCount > 0) {
	        long bufferStart = buffer.size();
	        buffer.a( pending, byteCount );
	        buffer.a( maskCursor );
	        maskCursor.g(bufferStart);
	        WebSocketProtocol.applyMask( maskCursor, maskKey);
	        maskCursor.close();
	      }
	    } else {
	      buffer.a( pending, byteCount );
	    }

	    sink.M();
	  }

	  final class FrameSink implements s_2 {
	    int opcode;
	    long expectedLength;
	    boolean firstFrame;
	    boolean closed;

	    @Override
	    public r_2 E() {
	      return sink.E();
	    }

	    @Override
	    public void a ( z_2 source, long byteCount ) throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );

	      pending.a( source ,byteCount );

	      // Hold back the first frame while a message of known length is almost fully buffered.
	      boolean deferWrite = firstFrame && expectedLength != -1
	          && pending.size() > expectedLength - 8192;

	      long emitByteCount = pending.y();
	      if ( emitByteCount > 0 && !deferWrite ) {
	        writeMessageFrame( opcode ,emitByteCount, firstFrame, false );
	        firstFrame = false;
	      }
	    }

	    @Override
	    public void close() throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );
	      writeMessageFrame( opcode ,pending.size(), firstFrame, true );
	      closed = true;
	      streaming = false;
	    }

	    @Override
	    public void flush() throws IOException {
	      if ( closed ) throw new IOException( StringDecoder.decode ( new byte[]{}, "" ) );
	      writeMessageFrame( opcode ,pending.size(), firstFrame, false );
	      firstFrame = false;
	    }
	  }
}
