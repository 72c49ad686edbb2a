package app.device;

import app.util.AppUtils;

/** Reads back the user id, its number and its token as AppTracker.sendAttribution stores them. */
public class PrefsReader {

    public static String getStoredId() {
        // An empty string when no id is stored; likewise, the number falls back to 0 and the token
        // to an empty string.
        return AppUtils.getString(AppContextHolder.getContext(), Keys.keyUid, "");
    }

    public static long getStoredLong() {
        return AppUtils.getLong(AppContextHolder.getContext(), Keys.keyUidLong, 0L);
    }

    public static String getStoredToken() {
        return AppUtils.getString(AppContextHolder.getContext(), Keys.keyUidToken, "");
    }
}
