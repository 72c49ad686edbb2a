/*
 * Declares the keys for handler message types and for notify and response messages as public
 * static String constants. Each is computed by StringDecoder.decode from a byte array and a second
 * string argument rather than written as a literal. The values are fixed once the class loads and
 * are only read by other code.
 */
package app.messages;

import strings.StringDecoder;

public class MessageKeys {

    // ===== Handler Message Types =====
    public static final String connTestHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String connLoginHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String userGoodsListHandler = StringDecoder.decode(new byte[]{},
            "");
    public static final String exchangeOrderHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String exchangeListHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String iapOrderHandler = StringDecoder.decode(new byte[]{},
            "");
    public static final String iapCallbackHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String iapNotifyAckHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String subscribeOrderHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String subscribeCallbackHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyPrefix = StringDecoder.decode(new byte[]{}, "");
    public static final String responsePrefix = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyUpdateUserInfo = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyUpdateUserExchange = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyUpdateUserIap = StringDecoder.decode(new byte[]{},
            "");
    public static final String notifyUpdateUserSubscribe = StringDecoder.decode(new byte[]{}, "");
}
