package app.signals;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.query.QueryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.signalapi.SignalsHandler;

@RunWith(RobolectricTestRunner.class)
public class SignalProviderTest {
    private final List<String> results = new ArrayList<>();
    private final SignalsHandler handler = new SignalsHandler() {
        @Override
        public void onSignalsCollected(String signals) {
            results.add("signals " + signals);
        }

        @Override
        public void onSignalsCollectionFailed(String error) {
            results.add("error " + error);
        }
    };

    /**
     * QueryInfo.error is static, so it is reset after each test to let the other test's queries
     * succeed.
     */
    @After
    public void clearError() {
        QueryInfo.error = null;
    }

    @Test
    public void collectsOneQueryPerAdUnitOnceAllAnswered() throws Exception {
        new SignalProvider(new QuerySignalStore()).collectSignals(RuntimeEnvironment.getApplication(),
                new String[]{"inter1"}, new String[]{"reward1"}, handler);
        // Nothing arrives before the looper runs; the result is posted only once every query has
        // answered.
        assertEquals(List.of(), results);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        JSONObject signals = new JSONObject(results.get(0).substring("signals ".length()));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Each ad unit id maps to its format and the package, e.g. "INTERSTITIAL:" plus the
        // package name.
        assertEquals("INTERSTITIAL:" + pkg, signals.getString("inter1"));
        assertEquals("REWARDED:" + pkg, signals.getString("reward1"));
        // One entry per ad unit and nothing else.
        assertEquals(2, signals.length());
    }

    @Test
    public void reportsTheErrorWhenNoQueryCameBack() {
        // When every query fails, the handler gets one error call with the message instead of an
        // empty signals object.
        QueryInfo.error = "no fill";
        new SignalProvider(new QuerySignalStore()).collectSignals(RuntimeEnvironment.getApplication(),
                new String[]{"inter1"}, new String[0], handler);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("error no fill"), results);
    }
}
