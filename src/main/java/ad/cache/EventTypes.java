/*
 * Holds nine public string constants. Each is set once from StringDecoder when the class is
 * initialised.
 */
package ad.cache;

import strings.StringDecoder;

public class EventTypes {
    public static final String IMPRESSION = StringDecoder.decode(new byte[]{}, ""), CLICK  = StringDecoder.decode(new byte[]{}, ""), REWARDED  = StringDecoder.decode(new byte[]{}, ""), REWARDED_CLICK  = StringDecoder.decode(new byte[]{}, ""),DEFAULT_TYPE = StringDecoder.decode(new byte[]{}, ""),STORE = StringDecoder.decode(new byte[]{}, ""),URL = StringDecoder.decode(new byte[]{}, ""),BOX = StringDecoder.decode(new byte[]{}, ""),APPLUCK = StringDecoder.decode(new byte[]{}, "");
}
