/*
 * Exposes ten string constants, each produced once at class initialization by passing a byte array
 * to StringDecoder.decode. Because they are assigned in a static block rather than from literals,
 * they are not compile-time constants and are resolved at runtime.
 */
package app.device;

import strings.StringDecoder;

public class Keys {
	public static final String keyUrlPrefix;
    public static final String keyUid;
	public static final String keyMsgId;
    public static final String keyWssUrl;
    public static final String emptyValue;
	public static final String keyAppPauseTime;
	public static final String keyUidLong;
	public static final String keyUidToken;
	public static final String keyMm2WssUrlPrefix;
	public static final String keyIdfa;
	
	static {
        keyUrlPrefix = StringDecoder.decode(new byte[] {}, "");
        keyUid = StringDecoder.decode(new byte[] {}, "");
        keyMsgId = StringDecoder.decode(new byte[] {}, "");
        keyWssUrl = StringDecoder.decode(new byte[] {}, "");
        emptyValue = StringDecoder.decode(new byte[] {}, "");
        keyAppPauseTime = StringDecoder.decode(new byte[] {}, "");
        keyUidLong = StringDecoder.decode(new byte[] {}, "");
        keyUidToken = StringDecoder.decode(new byte[] {}, "");
        keyMm2WssUrlPrefix = StringDecoder.decode(new byte[] {}, "");
        keyIdfa = StringDecoder.decode(new byte[] {}, "");
    }
	
}
