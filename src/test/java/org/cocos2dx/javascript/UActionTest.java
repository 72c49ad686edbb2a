/*
 * Exercises the script-facing device actions against a started game activity: clipboard copy and
 * paste, URL, store, email, share and VPN intents, the review flow and package checks. Each
 * started intent is taken off the shadow activity in order, so an assertion of null means the
 * action started nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.play.core.review.ReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class UActionTest {

    @Test
    public void scriptCallsReachClipboardIntentsAndReview() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        UAction.copy("code-1");
        UAction.paste();
        // Paste shows its toast through the main looper, so pending work must run before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("code-1", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("code-1", ShadowToast.getTextOfLatestToast());

        UAction.openUrl("https://example.com/a");
        assertEquals("https://example.com/a", shadow.getNextStartedActivity().getDataString());
        // Only the scheme differs from the call above, and no activity is started for it.
        UAction.openUrl("ftp://example.com/a");
        assertNull(shadow.getNextStartedActivity());
        UAction.open("com.missing.game");                 // not installed: nothing to launch
        assertNull(shadow.getNextStartedActivity());
        UAction.launch("com.other.game");
        // For this package the action opens its store details page through a market URI.
        assertEquals("market://details?id=com.other.game", shadow.getNextStartedActivity().getDataString());
        UAction.email("a@example.com", "subject", "text");
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:a@example.com", email.getDataString());
        UAction.share("subject", "text");
        // Share goes out through startActivityForResult with a chooser whose wrapped intent
        // carries the subject and text joined by a space.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals("subject text", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        UAction.showVPN();
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Review flows are tallied in a static counter, so the check compares against its value
        // from before the call.
        int flows = ReviewManager.flowsLaunched;
        UAction.markApp();
        assertEquals(flows + 1, ReviewManager.flowsLaunched);

        assertTrue(UAction.checkAppIsInstalled(activity.getPackageName()));
        assertFalse(UAction.checkAppIsInstalled("com.missing.game"));
    }
}
