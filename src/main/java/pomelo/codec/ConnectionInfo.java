/*
 * Serializable holder for a connection's name, token and version. It can be filled through setters
 * after the no-arg constructor or all at once through the three-argument constructor. toJSON
 * copies the three fields into a new JSONObject; a failing put is printed and swallowed, so the
 * caller gets whatever was added before the failure.
 */
package pomelo.codec;

import java.io.Serializable;

import org.json.JSONObject;

import strings.StringDecoder;

public class ConnectionInfo implements Serializable {

	private String name;
	private String token;
	private int version;
	
	public ConnectionInfo() {}
	
	public String getName() {
		return this.name;
	}
	
	public void setToken ( String token ) {
		this.token = token;
	}
	
	public String getToken() {
		return this.token;
	}
	
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put ( StringDecoder.decode ( new byte[]{}, "" ), this.name );
			json.put ( StringDecoder.decode ( new byte[]{}, "" ), this.token );
			// Version goes in as a JSON number; a null name or token leaves its key out, since
			// org.json's put with a null value removes the key.
			json.put ( StringDecoder.decode ( new byte[]{}, "" ), this.version );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return json;
	}
	
	public ConnectionInfo(String name, String token, int version){
		this.name = name;
		this.token = token;
		this.version = version;
	}
	
	public void setName ( String name ){
		this.name = name;
	}
	
	public int getVersion() {
		return this.version;
	}
	
	public void setVersion ( int version ) {
		this.version = version;
	}
}
