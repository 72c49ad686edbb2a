/*
 * Runs the overlay banner against a real GameActivity under Robolectric. The first test shows the
 * overlay and checks that its container is the content view's last child, holding the banner as
 * its first child. It then follows a click to the started intent and checks that dismiss clears
 * the container and restores the child count. The second test shows the overlay on one activity,
 * then on another, and finds it on the second.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {

    @Test
    public void showsTheBannerOpensItsLinkOnClickAndCloses() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();      // the launch overlay may be there
        OverlayController overlay = new OverlayController();
        AdConfig config = new AdConfig();
        config.adId = "ad1";
        config.type = EventTypes.URL;
        config.url = "https://ads.test/landing";
        overlay.config = config;

        // The fifth argument, 20, is the value that the banner's y is checked against below.
        overlay.show(activity, 300, 100, 10, 20);
        assertSame(overlay.container, content.getChildAt(content.getChildCount() - 1));
        assertSame(overlay.bannerView, overlay.container.getChildAt(0));
        assertEquals(20f, overlay.bannerView.getY(), 0);

        overlay.bannerView.performClick();
        // Robolectric records started activities instead of launching them, so the click's intent
        // is read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(config.url, opened.getDataString());

        overlay.dismiss();
        assertNull(overlay.container);
        // Equal to the count taken before show, so dismiss removes exactly what show added.
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void showingOnANewScreenMovesTheBannerThere() {
        GameActivity first = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        OverlayController overlay = new OverlayController();
        overlay.config = new AdConfig();

        overlay.show(first, 300, 100, 0, 0);
        overlay.show(second, 300, 100, 0, 0);
        ViewGroup content = second.findViewById(android.R.id.content);
        assertSame(overlay.container, content.getChildAt(content.getChildCount() - 1));
        assertSame(overlay.bannerView, overlay.container.getChildAt(0));
    }
}
