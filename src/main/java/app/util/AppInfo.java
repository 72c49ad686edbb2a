package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfo;

/** The app's build: whether it is debuggable, and its channel (the APK's comment) or else its package name. */
public class AppInfo {

    public static boolean isDebuggable(Context context) {
        return DeviceInfo.isDebuggable(context);
    }

    public static String getChannelOrPackageName(Context context) {
        String channel = DeviceInfo.getApkComment(context);
        // An empty or missing comment falls back to the package name.
        return TextUtils.isEmpty(channel) ? DeviceInfo.getPackageName(context) : channel;
    }
}
