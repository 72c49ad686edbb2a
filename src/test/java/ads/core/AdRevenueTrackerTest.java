package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.appsflyer.b;
import com.appsflyer.j_2;
import com.appsflyer.m_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.Statics;
import app.device.AppTracker;
import app.tracker.ActivityTracker;
import events.BaseEvent;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private Object tracker;

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void revenueOfAnAdReachesTheTrackerAndTheStandIns() throws Exception {
        tracker = Statics.get(AppTracker.class, null, "instance"); // the start's, put back after
        // Clearing the instance and the attached flag lets init build a fresh tracker for this
        // test.
        Statics.set(AppTracker.class, "instance", null);
        Statics.set(ActivityTracker.class, "attached", false);
        // offline, so that the uploader's thread keeps the queue and never reads the hidden key, where the start put a number
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppTracker.init(RuntimeEnvironment.getApplication());   // as AnalyticsFacade.startTracking does
        // The network and revenue set before fill go into the ad. Setting revenue back to 0
        // afterwards shows the ad kept its own values.
        MaxAd.setNetwork("AppLovin", 0.0125);
        MaxAd ad = MaxAd.fill("rewarded-unit", MaxAdFormat.REWARDED);
        MaxAd.setNetwork("AppLovin", 0);

        // the ad wrappers pass a hidden placement and unit name
        String hidden = StringDecoder.decode(new byte[]{}, "");
        AdRevenueTracker.reportAdRevenue(hidden, hidden, ad);

        // the tracker's queue (package-private classes of app.device)
        Object tracker = Statics.get(AppTracker.class, null, "instance");
        Object uploader = Statics.get(tracker.getClass(), tracker, "uploader");
        List<String> queued = new ArrayList<>();
        for (Object request : (List<?>) Statics.get(uploader.getClass(), uploader, "pendingEvents")) {
            Method event = request.getClass().getDeclaredMethod("getEvent");
            event.setAccessible(true);
            queued.add(((BaseEvent) event.invoke(request)).getPayload().toString());
        }
        // 0.0125 and AppLovin come from the filled ad, and the unit name appears three times among
        // the values.
        assertTrue(queued.contains("[\"\",\"\",\"rewarded-unit\",\"\",\"\",0.0125,\"\",\"rewarded-unit\",\"AppLovin\",\"rewarded-unit\"]"));
        assertEquals("event ", last(j_2.received));
        assertEquals("event  AppLovin", last(m_2.received));
        // the revenue JSON for the SDK: every key is hidden, so only the last value is left
        assertEquals("revenue {\"\":\"\"}", last(b.received));
    }

    @After
    public void stopTracking() throws Exception {
        // Puts back the tracker saved at the start so later tests find it.
        Statics.set(AppTracker.class, "instance", tracker);
    }
}
