/*
 * Checks DeviceDiscovery's three jobs: a JSON description of the device built from Build fields, a
 * 200×200 QR code bitmap for a given code, and an NSD advert for that code. startServiceDiscovery
 * returns false before any setup. It returns true once o_2 holds an application id and context and
 * t_2's settings for that id hold l0_2.Enabled. The advert is found in Robolectric's shadow
 * NsdManager by its type and name, and stopping discovery removes its registration.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import com.facebook.internal.l0_2;
import com.facebook.internal.s_2;
import com.facebook.internal.t_2;
import com.facebook.o_2;

import java.util.EnumSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {

    @Test
    public void deviceInfoQrCodeAndNsdAdvert() throws Exception {
        JSONObject info = new JSONObject(DeviceDiscovery.getDefaultDeviceInfo());
        assertEquals(Build.DEVICE, info.getString("device"));
        assertEquals(Build.MODEL, info.getString("model"));

        Bitmap qr = DeviceDiscovery.createQrCode("ABCD-1234");
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        int dark = 0;
        for (int x = 0; x < 200; x++) {
            if (qr.getPixel(x, 100) == Color.BLACK) {
                dark++;
            }
        }
        // A white corner and at least one black pixel on the middle row show that a code was
        // drawn, without depending on the exact modules.
        assertTrue(dark > 0);

        assertFalse(DeviceDiscovery.startServiceDiscovery("ABCD-1234"));
        o_2.applicationId = "app";
        o_2.applicationContext = RuntimeEnvironment.getApplication();
        t_2.settings.put("app", new s_2(EnumSet.of(l0_2.Enabled)));
        assertTrue(DeviceDiscovery.startServiceDiscovery("ABCD-1234"));
        ShadowLooper.idleMainLooper();
        // its name is formatted from a hidden pattern: the advert goes out under an empty name
        NsdServiceInfo advert = new NsdServiceInfo();
        advert.setServiceType("_fb._tcp.");
        advert.setServiceName("");
        ShadowNsdManager nsd = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(NsdManager.class));
        NsdManager.RegistrationListener registration = nsd.getRegistrationListener(advert);
        assertEquals(80, nsd.getRegisteredServiceInfo(registration).getPort());

        DeviceDiscovery.stopServiceDiscovery("ABCD-1234");
        // After stopping, no registration listener remains for the same advert.
        assertNull(nsd.getRegistrationListener(advert));
    }
}
