package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's preferences, its encoded strings and its files. */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        // One preferences file for the whole app, named after the package and private to it.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        // defaultValue must not be null, because it is unboxed.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes in the background, but a read right after it already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** The kind of client the event server is told this is: the Android app. */
    public static int getClientType() {
        return 1;
    }

    public static int currentTimeSeconds() {
        // Whole seconds since the epoch: 1,700,000,000,123 ms gives 1,700,000,000.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Whether this is the app's own process (not one of its secondary processes). */
    public static boolean isMainProcess(Context context) {
        String process = null;
        // From Android 9 the name is read directly; before that, it comes from the running process
        // whose pid matches this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            process = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    process = info.processName;
                }
            }
        }
        // False when no process name was found.
        return context.getPackageName().equals(process);
    }

    /** A sample of the given percentage (0-100): true that share of the time. */
    public static boolean isSampled(float percent) {
        // Math.random lies in [0, 1), so 0 never samples and 100 always does.
        return Math.random() * 100 < percent;
    }

    /** Opens a link, or the store page of an app named by its package, passing the referrer on. */
    public static void openDeepLink(Activity activity, String target, String referrer) {
        Uri.Builder uri = target.contains(":") ? Uri.parse(target).buildUpon()
                : Uri.parse("market://details").buildUpon().appendQueryParameter("id", target);
        // A null or empty referrer adds no parameter.
        if (!TextUtils.isEmpty(referrer)) {
            uri.appendQueryParameter("referrer", referrer);
        }
        openUrl(activity, uri.build().toString());
    }

    /** The string values of a JSON object by key; null when the text is empty or not an object. */
    public static Map<String, String> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns a value that is not a string, such as a number or a nested
                // object, into its text.
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            // Malformed JSON gives null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }

    /** The text of a Base64 string of gzip-compressed UTF-8; null when it isn't one. */
    public static String decompressBase64(String data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the data, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Keeps the value Base64-encoded, so that it is not stored as plain text. */
    public static void putSecureString(Context context, String key, String value) {
        prefs(context).edit().putString(key, encode(value)).apply();
    }

    public static String getDecryptedString(Context context, String key, String defaultValue) {
        String stored = prefs(context).getString(key, null);
        // A missing key gives defaultValue; only a stored value is decoded.
        return stored == null ? defaultValue : decode(stored);
    }

    /** Reads a file of the app's files folder; null when it can't be read. */
    public static String readFromFile(Context context, String name, boolean encoded) {
        try {
            String text = new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
            // An unreadable file, or bad Base64 when encoded is true, gives null.
            return encoded ? decode(text) : text;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeToFile(Context context, String name, String content, boolean encoded) {
        try {
            Files.write(new File(context.getFilesDir(), name).toPath(),
                    (encoded ? encode(content) : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String encode(String value) {
        // A null value stays null; NO_WRAP keeps the text on one line, and decode uses the same
        // flag.
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Opens a web address with the app that views it; nothing when no app can. */
    public static void openUrl(Activity activity, String url) {
        try {
            // When no app can view the address, the error is logged and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens a link (a deep link) with the app that handles it, else the fallback address. */
    public static void openLink(Activity activity, String fallbackUrl, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Falls back only when no app handles url; the fallback then opens the way openUrl
            // opens any address.
            openUrl(activity, fallbackUrl);
        }
    }
}
