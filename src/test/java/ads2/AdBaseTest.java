/*
 * Checks an ad's daily and total impression limits on an anonymous AdEvent. The ad always reports
 * itself loaded and showable, and its show only records an impression.
 */
package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBaseTest {

    /**
     * Each call builds a separate instance for the given placement, so the check on the second
     * instance below shows which counts outlive the first.
     */
    private static AdEvent ad(String placement) {
        Context context = RuntimeEnvironment.getApplication();
        return new AdEvent(context, placement) {
            @Override
            public void show(Activity activity, String tag) {
                recordImpression();
            }

            @Override
            public boolean canShow() {
                return true;
            }

            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public boolean isLastResort() {
                return true;
            }

            @Override
            public void preload() {
            }

            @Override
            public void reload() {
            }

            @Override
            public String getCategory() {
                return AdTypes.MEDIATION;
            }
        };
    }

    @Test
    public void countsImpressionsPerDayAndInTotal() {
        AdEvent ad = ad("level_end");
        ad.setDailyLimit(2);
        ad.setTotalLimit(3);
        ad.show(null, "");
        // After one of two allowed daily impressions, the ad is near its limit but still ready.
        assertTrue(ad.isNearLimit());
        assertTrue(ad.isReady());
        ad.show(null, "");
        assertTrue(ad.isLimitReached());
        assertFalse(ad.isReady());

        // a new day: the first impression of the day counts, the total is kept across instances
        ad.setPendingReset(true);
        ad.show(null, "");
        AdEvent again = ad("level_end");
        again.setTotalLimit(3);
        assertTrue(again.isLimitReached());
        // With the total limit set to -1 the ad is not limited at daily 2, but it is at daily 1,
        // so the day's count after the reset is one.
        ad.setTotalLimit(-1);
        assertFalse(ad.isLimitReached());
        ad.setDailyLimit(1);
        assertTrue(ad.isLimitReached());
    }
}
