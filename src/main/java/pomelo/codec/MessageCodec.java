/*
 * Puts a schema-driven MessageEncoder and MessageDecoder behind one object. The no-arg constructor
 * leaves both null, so setSchemas must run, or the two-argument constructor be used, before any
 * encode or decode. The string variants carry binary data as ISO-8859-1 text, which maps each byte
 * 0–255 to exactly one char, so the output of encodeToString passed to decodeString yields the
 * same bytes the encoder produced.
 */
package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCodec {

	private MessageEncoder encoder;
	private MessageDecoder decoder;
	
	public MessageCodec(){}
	
	public void setSchemas ( JSONObject encoder, JSONObject decoder ) {
		
		// On the first call the encoder and decoder are created; later calls only swap the schema
		// into the existing objects, so anything already holding them sees the update.
		if ( this.encoder == null ) {
			this.encoder = new MessageEncoder ( encoder );
		} else {
			this.encoder.setSchema ( encoder );
		}
		if ( this.decoder == null ) {
			this.decoder = new MessageDecoder ( decoder );
		} else {
			this.decoder.setSchema( decoder );
		}
	}
	
	public byte[] encode ( String route, String msg ) throws PomeloException, JSONException {
		return encoder.encode ( route, msg );
	}
	
	public String decodeString ( String route, String msg ) throws PomeloException, JSONException {
		return decoder.decode ( route, msg.getBytes ( StandardCharsets.ISO_8859_1 ) );
	}
	public MessageCodec(MessageEncoder encoder, MessageDecoder decoder){
		this.encoder = encoder;
		this.decoder = decoder;
	}
	
	public String encodeToString ( String route, String msg ) throws PomeloException, JSONException {
		byte[] bytes = encoder.encode ( route, msg );
		return new String ( bytes, StandardCharsets.ISO_8859_1 );
	}
	
	public String decodeBytes ( String route, byte[] msg ) throws PomeloException, JSONException {
		return decoder.decode ( route, msg );
	}
}
