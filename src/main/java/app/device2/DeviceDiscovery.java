/*
 * Registers an Android NSD (DNS-SD) service for a given code, and also builds device-info JSON and
 * QR code bitmaps. startServiceDiscovery checks isNsdSupported, then registerService stores one
 * listener per code in the shared registrations map and submits the registration.
 * stopServiceDiscovery, and the listener's own callbacks, remove that entry through
 * unregisterService. Every method first checks b.a for this class and returns null, false or
 * nothing when it is true, and catches any Throwable so that callers get a neutral value instead
 * of an exception.
 */
package app.device2;

import a3.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.facebook.internal.l0_2;
import com.facebook.internal.n0_2;
import com.facebook.internal.s_2;
import com.facebook.internal.t_2;
import com.facebook.o_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceDiscovery {
    private static final String TAG = "";

    public static final String DEVICE_INFO_FIELD = "device_info";

    public static final String TARGET_USER_ID_FIELD = "target_user_id";

    static final String EMPTY = "";
    static final String PLATFORM = "android";
    static final String DEVICE_FIELD = "device";
    static final String MODEL_FIELD = "model";
    static final String SERVICE_TYPE = "_fb._tcp.";

    /**
     * Holds the listener each code was registered with, which unregisterService needs later; the
     * concurrent map lets callers and NSD callbacks add and remove entries from different threads.
     */
    private static Map<String, NsdManager.RegistrationListener> registrations =
            new ConcurrentHashMap<String, NsdManager.RegistrationListener>();

    /**
     * Mutates a non-null caller map, overwriting any existing device or model keys, then
     * serialises it, so {"x":"1"} yields JSON holding x, device and model; null starts from a
     * fresh map.
     */
    public static String getDeviceInfo(@Nullable Map<String, String> customData) {
        if (b.a(DeviceDiscovery.class)) {
            return null;
        }

        try {
            if (customData == null) {
                customData = new HashMap<>();
            }
            customData.put(DEVICE_FIELD, Build.DEVICE);
            customData.put(MODEL_FIELD, Build.MODEL);

            return new JSONObject(customData).toString();
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
        }
        return null;
    }

    /**
     * True only on API 16 or later when t_2.b(o_2.e()) returns non-null and its p() set contains
     * l0_2.Enabled; anything else, including a thrown error, gives false.
     */
    public static boolean isNsdSupported() {
        if (b.a(DeviceDiscovery.class)) {
            return false;
        }

        try {
            s_2 settings = com.facebook.internal.t_2
                    .b(o_2.e());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && settings != null
                    && settings.p().contains(l0_2.Enabled)) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
            return false;
        }
    }

    /**
     * ZXing encodes content as a 200x200 QR matrix with a 2-module margin, which is copied pixel
     * by pixel into a new ARGB bitmap; a WriterException, e.g. content too long to encode, returns
     * null.
     */
    public static Bitmap createQrCode(String content) {
        if (b.a(DeviceDiscovery.class)) {
            return null;
        }

        try {
            int size = 200;
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 2);
            MultiFormatWriter writer = new MultiFormatWriter();
            try {
                BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
                // Uses the matrix's own size rather than 200, since the writer may return a larger
                // matrix than requested.
                int height = bitMatrix.getHeight();
                int width = bitMatrix.getWidth();
                int[] pixels = new int[height * width];
                for (int y = 0; y < height; y++) {
                    // Row-major layout: pixel (x, y) sits at y*width + x, matching the stride of
                    // width passed to setPixels.
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        pixels[offset + x] =
                                bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                return null;
            }
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
        }
        return null;
    }

    /**
     * Registration is attempted only when isNsdSupported is true; otherwise false is returned
     * without touching registrations.
     */
    public static boolean startServiceDiscovery(String code) {
        if (b.a(DeviceDiscovery.class)) {
            return false;
        }

        try {
            if (isNsdSupported()) {
                return registerService(code);
            } else {
                return false;
            }
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
            return false;
        }
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    private static boolean registerService(String code) {
        if (b.a(DeviceDiscovery.class)) {
            return false;
        }
        try {
            // A code already in the map counts as registered, so repeated calls never add a second
            // listener for it.
            if (registrations.containsKey(code)) {
                return true;
            }

            // Dots in the o_2.v() string are replaced with '|' before it is formatted into the
            // service name.
            String safeVersion = o_2.v().replace('.', '|');
            String facebookSdkVersion =
                    String.format(EMPTY, PLATFORM, safeVersion);
            String originalName = String.format(EMPTY, EMPTY, facebookSdkVersion, code);
            NsdServiceInfo serviceInfo = new NsdServiceInfo();
            serviceInfo.setServiceType(SERVICE_TYPE);
            serviceInfo.setServiceName(originalName);
            serviceInfo.setPort(80);
            final NsdManager nsdManager =
                    (NsdManager) o_2.d().getSystemService(Context.NSD_SERVICE);

            NsdManager.RegistrationListener listener = new NsdManager.RegistrationListener() {
                @Override
                public void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
                    // NSD can rename a service on a name conflict; any registered name other than
                    // originalName tears this registration down.
                    if (!originalName.equals(nsdServiceInfo.getServiceName())) {
                        stopServiceDiscovery(code);
                    }
                }

                @Override
                public void onRegistrationFailed(NsdServiceInfo serviceInfo, int i) {
                    // Dropping the entry on failure lets a later startServiceDiscovery retry,
                    // since registerService returns early for codes still in the map.
                    stopServiceDiscovery(code);
                }

                @Override
                public void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {

                }

                @Override
                public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int i) {
                }
            };
            // Stored before registerService is called, so callbacks that fire at once can find the
            // listener and remove it.
            registrations.put(code, listener);

            nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, listener);

            // True only means the request was submitted; success or failure arrives later through
            // the listener.
            return true;
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
            return false;
        }
    }

    public static String getDefaultDeviceInfo() {
        if (b.a(DeviceDiscovery.class)) {
            return null;
        }
        try {
            return getDeviceInfo(null);
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
        }
        return null;
    }

    /**
     * Unknown codes are a no-op; the map entry is removed even when NsdManager rejects the
     * listener.
     */
    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    private static void unregisterService(String code) {
        if (b.a(DeviceDiscovery.class)) {
            return;
        }
        try {
            NsdManager.RegistrationListener listener = registrations.get(code);
            if (listener != null) {
                NsdManager nsdManager =
                        (NsdManager) o_2.d().getSystemService(Context.NSD_SERVICE);
                try {
                    // NsdManager throws IllegalArgumentException for a listener it does not hold,
                    // e.g. after a failed registration; the exception goes to n0_2.a.
                    nsdManager.unregisterService(listener);
                } catch (IllegalArgumentException ex) {
                    n0_2.a(TAG, ex);
                }
                registrations.remove(code);
            }
        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
        }
    }

    public static void stopServiceDiscovery(String code) {
        if (b.a(DeviceDiscovery.class)) {
            return;
        }
        try {
            unregisterService(code);

        } catch (Throwable th) {
            b.a(th, DeviceDiscovery.class);
        }
    }
}
