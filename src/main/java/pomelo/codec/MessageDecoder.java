/*
 * Turns a binary message into JSON text, steered by a per-route JSON schema. decode wraps the
 * bytes and resets the cursor. decodeFields then loops: each one-byte header is split into a tag
 * and a low three-bit part, the tag is looked up in the schema to get the field name, its option
 * and value type, and decodeValue or decodeArray reads the value. Nested message types recurse
 * into decodeFields with an end offset taken from a length byte. Cursor state lives in instance
 * fields, so one decode must finish before another starts on the same object.
 */
package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec2.StringUtils;
import strings.StringDecoder;

public class MessageDecoder {

	private JSONObject schema;
	private ByteBuffer buffer;
	/**
	 * Kept equal to the ByteBuffer's own position; decodeFields compares it with an end offset, so
	 * every read must advance both.
	 */
	private int position;
	
	public MessageDecoder(){}
	
	/**
	 * Reads a four-byte int at the cursor, advances by four, and splits it into the low three bits
	 * and the value shifted right by three; e.g. 0x1A gives 2 and 3.
	 */
	private JSONObject readHeaderInt() throws JSONException {
		int fieldHeader = ByteCodec.decodeIntBytes ( readBytesAt ( false ) );
		JSONObject json = new JSONObject();
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader & 7 );
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader >> 3 );
		return json;
	}
	
	/**
	 * Same split on one unsigned byte; this is the form decodeFields uses, so each field header
	 * takes exactly one byte.
	 */
	private JSONObject readHeaderByte() throws JSONException {
		int fieldHeader = readByte() & 0xFF;
		JSONObject json = new JSONObject();
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader & 7 );
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader >> 3 );
		return json;
	}
	
	private byte readByte() {
		byte b = buffer.get();
		position += 1;
		return b;
	}
	
	private byte[] readRawInt() {
		return readBytesAt ( true );
	}
	
	/**
	 * Unlike readHeaderInt, this reads the four bytes without moving the cursor, so the next read
	 * sees the same bytes again.
	 */
	private JSONObject readHeaderVarint() throws JSONException {
		int fieldHeader = ByteCodec.decodeIntBytes ( readRawInt() );
		JSONObject json = new JSONObject();
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader & 7 );
		json.put ( StringDecoder.decode ( new byte[]{}, "" ), fieldHeader >> 3 );
		return json;
	}
	
	/**
	 * Peeks the next header and reports whether its tag, as a string key, is absent or null in a
	 * schema sub-object; the cursor does not move.
	 */
	private boolean isNullField() throws JSONException {
		return 
				schema
					.getJSONObject ( StringDecoder.decode ( new byte[]{}, "" ) )
					.isNull ( 
							readHeaderVarint().getInt ( StringDecoder.decode ( new byte[]{}, "" ) ) + ""
							);
	}
	
	public JSONObject getSchema() {
		return this.schema;
	}
	
	public MessageDecoder(JSONObject schema){
		this.schema = schema;
	}
	
	public void setSchema ( JSONObject schema ) {
		this.schema = schema;
	}
	
	/**
	 * A blank route or null buffer throws, with the route appended to the message. A null schema
	 * returns null rather than failing, and a route missing from the schema makes getJSONObject
	 * throw JSONException.
	 */
	public String decode ( String route, byte[] buffer ) throws PomeloException, JSONException {
		if ( StringUtils.isBlank ( route ) || buffer == null ) throw new PomeloException ( StringDecoder.decode ( new byte[]{}, "" ) + route );
		this.buffer = ByteBuffer.wrap ( buffer );
		this.position = 0;
		
		if ( this.schema != null ) {
			JSONObject fields = this.schema.getJSONObject ( route );
			// The full array length is the end offset for the top-level loop.
			return decodeFields ( new JSONObject(), fields, buffer.length ).toString();
		}
		return null;
	}
	
	private JSONObject decodeFields ( JSONObject jsonResult, JSONObject fields, int length ) throws JSONException{
		
		// A nested call passes its own end offset, so it stops at the child's boundary and the
		// parent carries on from there.
		while ( this.position < length ) {
			
			JSONObject header = readHeaderByte();
			JSONObject encodingInfo = fields.getJSONObject ( StringDecoder.decode ( new byte[]{}, "" ) );
			String tag = header.getInt ( StringDecoder.decode ( new byte[]{}, "" ) ) + "";
			header.getInt ( StringDecoder.decode ( new byte[]{}, "" ) );
			// getString throws JSONException for a tag not in the schema, so one unknown field
			// aborts the whole decode.
			String name = encodingInfo.getString ( tag );
			JSONObject field = fields.getJSONObject ( name );
			String option = field.getString ( StringDecoder.decode ( new byte[]{}, "" ) );
			String valueType = field.getString ( StringDecoder.decode ( new byte[]{}, "" ) );
			
			// valueOf throws IllegalArgumentException if the option is not the name of a FieldType
			// constant.
			FieldType fieldType = FieldType.valueOf ( option ); 
			switch ( fieldType ) {
				
				case b:
					jsonResult.put ( name, decodeValue ( valueType, fields ) );
					break;
				case c:
					jsonResult.put ( name, decodeValue ( valueType, fields ) );
					break;
				// Repeated fields share one array created on first sight, so several occurrences
				// of the same tag accumulate in order.
				case d:
					if ( jsonResult.isNull ( name ) ) {
						jsonResult.put ( name, new JSONArray() );
					}
					decodeArray ( jsonResult.getJSONArray ( name ), valueType, fields );
					break;
				default:
					break;
			}
		}
		return jsonResult;
	}
	
	/**
	 * Scalars are one unsigned byte (0–255), an absolute-read double or float, or a string with a
	 * one-byte length prefix; any other type is looked up as a nested message in a sub-schema.
	 */
	private Object decodeValue ( String type, JSONObject fields ) throws JSONException {
		WireType wireType = WireType.fromString ( StringDecoder.decode ( new byte[]{}, "" ) + type );
		int ret;
		switch ( wireType ) {

			case c :
				return readByte() & 0xFF;
			case d:
				return readByte() & 0xFF;
			case e:
				return readByte() & 0xFF;
			case f:
				// getDouble(position) is an absolute read that leaves the buffer where it was, so
				// both positions are moved forward by hand.
				double dvalue = buffer.getDouble ( position );
				position += 8;
				( ( Buffer ) buffer ).position ( position );
				return dvalue;
			case i:
				float fvalue = buffer.getFloat ( position );
				position += 4;
				( ( Buffer ) buffer ).position ( position );
				return fvalue;
			case g:
				// The length is one unsigned byte, so a string holds at most 255 bytes; the
				// relative get already moved the buffer, so only the position field needs bumping.
				int lens = readByte() & 0xFF;
				byte[] buff = new byte[ lens ];
				buffer.get ( buff, 0, lens );
				String value = new String ( buff, AppContextHolder.charset );
				position += lens;
				return value;
				
				default:
				JSONObject sfields;
				if ( fields.isNull( StringDecoder.decode ( new byte[]{}, "" ) ) ) {
					sfields = new JSONObject();
				} else {
					sfields = fields.getJSONObject( StringDecoder.decode ( new byte[]{}, "" ) );
				}
				if ( !sfields.isNull ( type ) ) {
					sfields = sfields.getJSONObject ( type );
					ret = readByte() & 0xFF;
					// After the length byte is read, the end offset is the new position plus that
					// length; e.g. a length byte at offset 10 holding 5 moves the cursor to 11,
					// giving end 16, so bytes 11–15 are decoded.
					return decodeFields ( new JSONObject(), sfields, this.position + ret );
				}
			}
		// A type found neither among the scalars nor in the sub-schema yields null without
		// consuming any bytes.
		return null;	
	}
	
	/**
	 * Types g and h add one element per header, so every occurrence appends one item; any other
	 * type is packed, with a one-byte count followed by that many values.
	 */
	private void decodeArray ( JSONArray array, String type, JSONObject fields ) throws JSONException {
		
		WireType wireType = WireType.fromString ( type );
		if ( wireType == WireType.g ||  wireType == WireType.h ) {
			array.put ( decodeValue ( type, fields ) );
		} else {
			int lens = readByte() & 0xFF;
			for ( int i = 0; i < lens; i++ ) {
				array.put ( decodeValue ( type, fields ) );
			}
		}
	}
	
	// Reads four bytes at the current position; only advances it when peek is false.
	private byte[] readBytesAt ( boolean peek ) {
		
		// getInt(i) is absolute, so the buffer's position changes only through the explicit update
		// below; fewer than four bytes left throws IndexOutOfBoundsException.
		ByteBuffer buf = ByteBuffer.allocate( 4 );
		int i = this.position;
		buf.putInt ( buffer.getInt( i ) );
	    if ( peek == false ) {
	       this.position = i + 4;
	       ( ( Buffer ) buffer ).position ( this.position );
	    }
		( ( Buffer ) buf ).flip();
		return buf.array();
	}
}
