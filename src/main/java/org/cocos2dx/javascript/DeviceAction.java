/*
 * Gathers device and app details into maps, turns them into JSON and returns the text encrypted by
 * JsonCipher, and also offers small device actions such as toasts, vibration, process exit and
 * analytics forwarding. loadData starts from data decrypted with part of the device key and adds
 * device fields to it. getDevice builds a wider record from DeviceInfo, including a digest of the
 * bundled script asset from getJSCMD5. Every method is static and the class keeps no state of its
 * own, and the activity-based calls rely on GameActivity.getInstance() returning a live activity.
 */
package org.cocos2dx.javascript;

import android.os.Vibrator;

import com.kirorogame.hexalink.HLApplication;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.util2.AnalyticsTracker;
import app.util2.AppLogger;
import app.util2.CryptoUtil;
import app.util2.DeviceInfo;
import app.util2.GameActivity;
import app.util2.JsonCipher;
import app.util2.ToastUtil;

public class DeviceAction {

    public static void saveData(String key, String value, String fileName, String bundle) {
    }

    /**
     * Returns an encrypted JSON string, or an empty string if the decrypted text cannot be parsed
     * as a JSON object or any other step throws.
     */
    public static String loadData() {
        // The key length is checked before slicing, so a key shorter than 8 characters gives an
        // empty byte array for decryption rather than a substring exception.
        String deviceInfo = DeviceInfo.getDeviceKey(HLApplication.getAppContext());
        // isPrivate is never reassigned, so every entry that uses it is false.
        Boolean isPrivate = false;
        // the first 8 characters of the device key decrypt the stored data
        String decrypted = CryptoUtil.decrypt((deviceInfo.length() >= 8 ? deviceInfo.substring(0, 8) : "").getBytes(),
                "");
        try {
            JSONObject key = new JSONObject(decrypted);
            Map<String, Object> keyMap = new HashMap<>();
            Iterator<String> it = key.keys();
            while (it.hasNext()) {
                String jsonKey = it.next();
                // Each decrypted value is stored as its toString() form, so numbers and nested
                // objects become strings, while the entries added below keep their own types, such
                // as the Integer 1 and the Boolean.
                keyMap.put(jsonKey, key.get(jsonKey).toString());
            }
            keyMap.put("deviceID", DeviceInfo.getDeviceId());
            keyMap.put("", deviceInfo);
            keyMap.put("", "2.0.4");
            keyMap.put("isWawa", 1);
            keyMap.put("private", isPrivate);
            keyMap.put("channel", "wawa");
            keyMap.put("", isPrivate);
            return JsonCipher.encrypt(new JSONObject(keyMap).toString());
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("SystemUtil", "");
            return "";
        }
    }

    public static String fbst() {
        return AnalyticsTracker.getSessionId();
    }

    /**
     * Any exception from the DeviceInfo lookups or from encryption propagates to the caller
     * instead of being caught here.
     */
    public static String getDevice() throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();

        String deviceId = DeviceInfo.getAndroidId();
        int root = DeviceInfo.getRootStatus();
        String serial = DeviceInfo.getSerialNumber();
        String imsi = DeviceInfo.getImsi(GameActivity.getInstance());
        String netConfig = DeviceInfo.getNetworkConfig();
        String uid = DeviceInfo.getDeviceId();
        DeviceInfo.getOsVersion();
        int osVersionCode = DeviceInfo.getOsVersionCode();
        String lang = DeviceInfo.getLanguage();
        String operator = DeviceInfo.getOperator();
        String model = DeviceInfo.getModel();
        String network = DeviceInfo.getNetworkType(GameActivity.getInstance());
        String resolution = DeviceInfo.getResolution(GameActivity.getInstance());

        result.put("", osVersionCode);
        result.put("", deviceId);
        result.put("lang", lang);
        result.put("", operator);
        result.put("model", model);
        result.put("network", network);
        result.put("resolution", resolution);
        result.put("root", root);
        result.put("", serial);
        result.put("imsi", imsi);
        result.put("network_config", netConfig);
        result.put("", uid);
        result.put("", "2.0.4");
        result.put("uid", "");
        // The current time in milliseconds since the epoch, stored as a decimal string rather than
        // a number.
        result.put("", String.valueOf(new Date().getTime()));
        result.put("pg_sha", DeviceInfo.getPackageSha(GameActivity.getInstance()));
        // getJSCMD5 returns null when reading or hashing the asset fails.
        result.put("", getJSCMD5());
        result.put("private", false);
        result.put("isWawa", 1);
        result.put("channel", "wawa");
        result.put("langCode", DeviceInfo.getLangCode());
        result.put("country", DeviceInfo.getCountry());
        result.put("local", DeviceInfo.getLocal());
        result.put("currencySymbol", DeviceInfo.getCurrencySymbol());
        result.put("currency", DeviceInfo.getCurrency());

        JSONObject jsonResult = new JSONObject(result);

        return JsonCipher.encrypt(jsonResult.toString());
    }

    public static void toast(String content) {
        ToastUtil.show(content);
    }

    public static void vibrator(int millis, int amplitude) {
        Vibrator vibrator = (Vibrator) GameActivity.getInstance().getSystemService(GameActivity.getInstance().VIBRATOR_SERVICE);
        // The pattern {0, millis} means no initial delay, then vibration for millis milliseconds;
        // a repeat index of -1 plays it once.
        long[] pattern = {0, millis};
        vibrator.vibrate(pattern, -1);
    }

    public static void exit() {
        // Ends the whole process with status 0 at once, without going through activity lifecycle
        // callbacks.
        System.exit(0);
    }

    /**
     * Streams the asset src/project.jsc through the digest 1024 bytes at a time, so the file is
     * never held in memory whole; returns null on any exception.
     */
    public static String getJSCMD5() {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            InputStream fis = GameActivity.getInstance().getResources().getAssets().open("src/project.jsc");
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = fis.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, numRead);
            }
            fis.close();
            // A signum of 1 makes BigInteger treat the digest as positive, and toString(16) drops
            // leading zeros, so a digest starting with byte 0x0a gives text starting with "a" and
            // the length can vary.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static void onAdRevenue(float value) {
        AnalyticsTracker.trackAdRevenue(value);
    }
    
    public static void onLtv(String value) {
        AnalyticsTracker.trackLtv(value);
    }
    
}
