/*
 * Answers the device, network and locale questions that the game's scripts ask, each as a plain
 * static call. Some methods reach the application through AppState, so AppState.init must have run
 * before them. Others take the activity they are called from. Several lookups return "", "none" or
 * 0 when the answer is unavailable, rather than throwing.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.appsflyer.AppState;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

import app.util.AppUtils;

/** The device facts the game's scripts ask for. */
public class DeviceInfo {
    /**
     * Preference key under which getDeviceId stores the id it generates.
     */
    private static final String DEVICE_ID_KEY = "device_id";

    public static String getDeviceKey(Context context) {
        // String.valueOf turns a missing id into the text "null" instead of null.
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAndroidId() {
        // Needs AppState.init to have stored the application, since calling getContentResolver on
        // a null context fails.
        return getDeviceKey(AppState.getApplication());
    }

    /** An id made once for this install and kept in the app's preferences. */
    public static String getDeviceId() {
        Context context = AppState.getApplication();
        String id = AppUtils.getString(context, DEVICE_ID_KEY, "");
        // An empty stored value means no id yet. A new random UUID is made and saved under
        // DEVICE_ID_KEY so that later calls read it back instead of making another.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            AppUtils.saveString(context, DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static int getRootStatus() {
        // Returns 1 as soon as an su file exists in any of these four directories; no other paths
        // are checked.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir, "su").exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getImsi(Activity activity) {
        try {
            // getSubscriberId needs the phone-state permission. Without it the SecurityException
            // is caught and "" is returned, while a null id comes back as "null".
            return String.valueOf(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The HTTP proxy the device is set to use, or "" without one. */
    public static String getNetworkConfig() {
        String host = System.getProperty("http.proxyHost");
        // For example, host h and port 8080 give "h:8080". An unset port shows as "null" after the
        // colon.
        return host == null || host.isEmpty() ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    public static String getOsVersion() {
        return app.device.DeviceInfo.getOsVersion();
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return app.device.DeviceInfo.getLanguage();
    }

    public static String getOperator() {
        TelephonyManager manager = (TelephonyManager) AppState.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service this returns "", and a null operator name comes back as
        // "null".
        return manager == null ? "" : String.valueOf(manager.getNetworkOperatorName());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Activity activity) {
        // Only the active network counts. Any connected type other than Wi-Fi, Ethernet included,
        // is reported as "mobile".
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width first, in pixels, for example "1080x2400".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** SHA-256 of the app's first signing certificate, in hex; "" when it can't be read. */
    public static String getPackageSha(Activity activity) {
        try {
            // Only the first certificate is hashed. Any failure, including an empty or null
            // signature array, ends in the catch and gives "".
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            // Signum 1 makes BigInteger read the digest as positive, and %064x pads with leading
            // zeros so the 32-byte digest is always 64 hex characters.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLangCode() {
        // Gives a BCP 47 tag such as "en-US", whereas getLocal gives Locale.toString such as
        // "en_US".
        return Locale.getDefault().toLanguageTag();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocal() {
        return Locale.getDefault().toString();
    }

    public static String getCurrencySymbol() {
        // Needs a default locale whose country has a currency; otherwise Currency.getInstance
        // throws IllegalArgumentException.
        return Currency.getInstance(Locale.getDefault()).getSymbol();
    }

    public static String getCurrency() {
        return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    }
}
