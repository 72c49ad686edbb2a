/*
 * Holds string constants for ad formats and ad lifecycle events. Each one is set once, in the
 * static initializer, from StringDecoder.decode, so every value is ready as soon as the class
 * finishes loading.
 */
package ads.core;

import strings.StringDecoder;

public class AdEventType {
    public static final String BANNER;
    public static final String REWARDED;
    public static final String CLOSE;
    public static final String NATIVE;
    public static final String INTERSTITIAL;
    public static final String VIDEO;
    public static final String APP_OPEN;
    public static final String REQUEST;
    public static final String IMPRESSION;
    public static final String CLICK;
    public static final String REVENUE;

    static {
        // Each final field must be assigned exactly once in this block, or the class will not
        // compile. The assignments run in a different order from the declarations, and none of the
        // decode calls reads another constant, so that order has no effect.
        BANNER = StringDecoder.decode(
                new byte[]{},
                ""
        );
        NATIVE = StringDecoder.decode(
                new byte[]{},
                ""
        );
        INTERSTITIAL = StringDecoder.decode(
                new byte[]{},
                ""
        );
        VIDEO = StringDecoder.decode(
                new byte[]{},
                ""
        );
        APP_OPEN = StringDecoder.decode(
                new byte[]{},
                ""
        );
        REQUEST = StringDecoder.decode(
                new byte[]{},
                ""
        );
        IMPRESSION = StringDecoder.decode(
                new byte[]{},
                ""
        );
        CLICK = StringDecoder.decode(
                new byte[]{},
                ""
        );
        REVENUE = StringDecoder.decode(
                new byte[]{},
                ""
        );
        REWARDED = StringDecoder.decode(
                new byte[]{},
                ""
        );
        CLOSE = StringDecoder.decode(
                new byte[]{},
                ""
        );
    }
}
