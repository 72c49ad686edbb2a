package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.facebook.appevents.h_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.Statics;
import app.ads2.JsBridge;
import app.revenue2.RevenueTracker;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceActionTest {

    @Test
    public void scriptCallsReachTheDeviceAndTheAnalytics() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        // the device JSON is encrypted with the app's cipher, whose algorithm is a hidden string; the stored data
        // is decrypted with it too, so it reads as nothing
        assertThrows(Exception.class, DeviceAction::getDevice);
        assertEquals("", DeviceAction.loadData());

        DeviceAction.vibrator(300, 255);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is a 0 ms delay followed by 300 ms of vibration. The second argument does
        // not appear in it.
        assertArrayEquals(new long[]{0, 300}, shadowOf(vibrator).getPattern());
        DeviceAction.toast("saved");
        // The toast is posted to the main looper, so it shows only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        JsBridge.setDeep("session-9");                      // the session id the script set
        assertEquals("session-9", DeviceAction.fbst());

        // Cleared so that only the revenue event is counted.
        h_2.received.clear();
        DeviceAction.onAdRevenue(0.5f);                       // to the Facebook logger, ×7.85, under a hidden name
        assertEquals(1, h_2.received.size());
        // The expected value is the float product widened to double, so it matches float rounding
        // rather than exactly 3.925.
        assertTrue(h_2.received.get(0).startsWith("event  " + (double) (0.5f * 7.85f)));
        String ltv = "{\"t1\":0.1,\"t2\":0.2,\"t3\":0.3,\"t4\":0.4,\"t5\":0.5}";
        DeviceAction.onLtv(ltv);                              // the thresholds' keys are hidden: only the payload is kept
        // Reads the private field lastPayload by reflection through Statics.
        assertEquals(ltv, Statics.get(RevenueTracker.class, RevenueTracker.getInstance(), "lastPayload"));
    }
}
