/*
 * Holds launcher event name constants, each decoded once in the static block when the class is
 * first loaded and fixed afterwards.
 */
package app.launcher;

import strings.StringDecoder;

public class LauncherEvents {

    public static final String EVENT_APP_START;
    public static final String EVENT_FRAME_START;
    public static final String EVENT_FRAME_SOCKET_START;
    public static final String EVENT_FRAME_SOCKET_CONNECTED;
    public static final String EVENT_FRAME_LOGIN_START;
    public static final String EVENT_FRAME_LOGIN_SUCCEED;
    public static final String EVENT_APP_GAME_START;
    public static final String EVENT_NONE;
    public static final String EVENT_STEP;

    static {
        // These assignments run in order during class initialization; if any decode call throws,
        // the class fails to initialize and every later access to these fields throws.
        EVENT_APP_START = StringDecoder.decode(new byte[]{}, "");
        EVENT_FRAME_START = StringDecoder.decode(new byte[]{}, "");
        EVENT_FRAME_SOCKET_START = StringDecoder.decode(new byte[]{}, "");
        EVENT_FRAME_SOCKET_CONNECTED = StringDecoder.decode(new byte[]{}, "");
        EVENT_FRAME_LOGIN_START = StringDecoder.decode(new byte[]{}, "");
        EVENT_FRAME_LOGIN_SUCCEED = StringDecoder.decode(new byte[]{}, "");
        EVENT_APP_GAME_START = StringDecoder.decode(new byte[]{}, "");
        EVENT_NONE = StringDecoder.decode(new byte[]{}, "");
        EVENT_STEP = StringDecoder.decode(new byte[]{}, "");
    }
}
