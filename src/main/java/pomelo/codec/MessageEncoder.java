/*
 * Turns JSON message text into protobuf-style bytes using a schema that maps each route to its
 * fields. encode parses the text and hands the route's field map to encodeFields, which writes a
 * key header and then the value for each message key that the map lists. Nested messages are
 * encoded recursively into their own buffer and then written with a length prefix. Repeated
 * strings and messages repeat the header for each element; other repeated types write one header,
 * the element count, then the values.
 */
package pomelo.codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec2.StringUtils;

/**
 * JSON to pomelo-protobuf bytes, the mirror of {@link MessageDecoder}. The schema maps a route to its fields:
 * {@code {name: {option, type, tag}, __messages: {type: fields}}}.
 */
public class MessageEncoder {

	private static final String OPTION = "option";
	private static final String TYPE = "type";
	private static final String TAG = "tag";
	private static final String MESSAGES = "__messages";
	private static final String REPEATED = "repeated";

	private JSONObject schema;

	public MessageEncoder ( JSONObject schema ) {
		this.schema = schema;
	}

	public void setSchema ( JSONObject schema ) {
		this.schema = schema;
	}

	public byte[] encode ( String route, String msg ) throws PomeloException, JSONException {
		// A route missing from the schema, or message text that is not valid JSON, throws
		// JSONException from the next two lines instead.
		if ( StringUtils.isBlank ( route ) || msg == null ) throw new PomeloException ( "no route or message: " + route );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		encodeFields ( out, schema.getJSONObject ( route ), new JSONObject ( msg ) );
		return out.toByteArray();
	}

	private void encodeFields ( ByteArrayOutputStream out, JSONObject fields, JSONObject msg ) throws JSONException {
		Iterator<String> names = msg.keys();
		while ( names.hasNext() ) {
			String name = names.next();
			// A key that is absent from the field map, or mapped to JSON null, is skipped and
			// writes nothing.
			if ( fields.isNull ( name ) ) {
				continue;
			}
			JSONObject field = fields.getJSONObject ( name );
			String type = field.getString ( TYPE );
			int tag = field.getInt ( TAG );
			if ( !REPEATED.equals ( field.getString ( OPTION ) ) ) {
				writeHead ( out, type, tag );
				encodeValue ( out, msg.get ( name ), type, fields );
				continue;
			}
			JSONArray array = msg.getJSONArray ( name );
			WireType wireType = WireType.fromString ( "_" + type );
			if ( wireType == WireType.g || wireType == WireType.h ) {
				for ( int i = 0; i < array.length(); i++ ) {
					writeHead ( out, type, tag );
					encodeValue ( out, array.get ( i ), type, fields );
				}
			} else if ( array.length() > 0 ) {
				// Reached only for a non-empty array, so an empty packed array writes nothing, not
				// even its header.
				writeHead ( out, type, tag );
				writeVarint ( out, array.length() );
				for ( int i = 0; i < array.length(); i++ ) {
					encodeValue ( out, array.get ( i ), type, fields );
				}
			}
		}
	}

	private void encodeValue ( ByteArrayOutputStream out, Object value, String type, JSONObject fields ) throws JSONException {
		switch ( WireType.fromString ( "_" + type ) ) {
			case c:
				// Every numeric case casts to Number, so a quoted number throws
				// ClassCastException.
				writeVarint ( out, ( ( Number ) value ).longValue() );
				break;
			case d:
			case e:
				long n = ( ( Number ) value ).longValue();
				// Zigzag turns signed into unsigned: 0 gives 0, -1 gives 1, 1 gives 2, -2 gives 3;
				// for -1 it is -2 ^ -1 = 1.
				writeVarint ( out, ( n << 1 ) ^ ( n >> 63 ) );
				break;
			case f:
				out.write ( ByteBuffer.allocate ( 8 ).order ( ByteOrder.LITTLE_ENDIAN ).putDouble ( ( ( Number ) value ).doubleValue() ).array(), 0, 8 );
				break;
			case i:
				out.write ( ByteBuffer.allocate ( 4 ).order ( ByteOrder.LITTLE_ENDIAN ).putFloat ( ( ( Number ) value ).floatValue() ).array(), 0, 4 );
				break;
			case g:
				// Any value is written as its toString text in AppContextHolder.charset, so a
				// number becomes its digits.
				writeBytes ( out, value.toString().getBytes ( AppContextHolder.charset ) );
				break;
			default:
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				// The nested type's fields come from __messages of the current field map, so each
				// level that nests further needs its own __messages.
				encodeFields ( message, fields.getJSONObject ( MESSAGES ).getJSONObject ( type ), ( JSONObject ) value );
				writeBytes ( out, message.toByteArray() );
		}
	}

	private void writeHead ( ByteArrayOutputStream out, String type, int tag ) {
		// For tag 1 and _string this is (1 << 3) | 2 = 10, the single byte 0x0A.
		writeVarint ( out, ( tag << 3 ) | WireType.fromString ( "_" + type ).value );
	}

	private void writeBytes ( ByteArrayOutputStream out, byte[] bytes ) {
		writeVarint ( out, bytes.length );
		out.write ( bytes, 0, bytes.length );
	}

	private void writeVarint ( ByteArrayOutputStream out, long value ) {
		// Seven bits go in each byte, lowest first, with the high bit set while more follow: 300
		// gives 0xAC then 0x02. The unsigned shift makes a negative value take ten bytes.
		while ( ( value & ~0x7FL ) != 0 ) {
			out.write ( (int) ( ( value & 0x7F ) | 0x80 ) );
			value >>>= 7;
		}
		out.write ( (int) value );
	}
}
