/*
 * Holds the handshake status codes and the protocol's key and value strings, with every string
 * assigned at class load from StringDecoder, and builds the handshake object that
 * PomeloClient.onOpen sends.
 */
package app.pomelo;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class PomeloProtocol {
    /**
     * PomeloClient.handleHandshake stops on 500 and 501; STATUS_OK is not compared there, because
     * every other status proceeds.
     */
    public static final int STATUS_NOT_IMPLEMENTED = 501;
    public static final int STATUS_OK = 200;
    public static final int STATUS_SERVER_ERROR = 500;
    /**
     * These are not final, so any code can reassign them after class load and change every later
     * handshake built here.
     */
    public static String CLIENT_NAME = "";
    public static String CLIENT_VERSION = "";
    public static String KEY_SYS = "";
    public static String KEY_TYPE = "";
    public static String KEY_VERSION = "";
    public static String KEY_USER = "";
    public static final String DICT;
    public static final String PROTOS;
    public static final String VERSION;
    public static final String SERVER;
    public static final String CLIENT;
    public static final String HEARTBEAT;
    public static final String CODE;

    static {
        CLIENT_NAME = StringDecoder.decode(new byte[]{}, "");
        CLIENT_VERSION = StringDecoder.decode(new byte[]{}, "");
        KEY_SYS = StringDecoder.decode(new byte[]{}, "");
        KEY_TYPE = StringDecoder.decode(new byte[]{}, "");
        KEY_VERSION = StringDecoder.decode(new byte[]{}, "");
        HEARTBEAT = StringDecoder.decode(new byte[]{}, "");
        DICT = StringDecoder.decode(new byte[]{}, "");
        PROTOS = StringDecoder.decode(new byte[]{}, "");
        VERSION = StringDecoder.decode(new byte[]{}, "");
        SERVER = StringDecoder.decode(new byte[]{}, "");
        CLIENT = StringDecoder.decode(new byte[]{}, "");
        KEY_USER = StringDecoder.decode(new byte[]{}, "");
        CODE = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Builds a sys object holding the client name under KEY_TYPE and the client version under
     * KEY_VERSION, then nests it with an empty user object under KEY_SYS and KEY_USER.
     */
    public static JSONObject buildHandshake() throws JSONException {
        JSONObject sysJson = new JSONObject();
        sysJson.put(KEY_TYPE, CLIENT_NAME);
        sysJson.put(KEY_VERSION, CLIENT_VERSION);
        JSONObject userJson = new JSONObject();
        JSONObject handshakeJson = new JSONObject();
        handshakeJson.put(KEY_SYS, sysJson);
        handshakeJson.put(KEY_USER, userJson);
        return handshakeJson;
    }
}
