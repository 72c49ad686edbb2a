package app.tracking;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.j_2;

import app.device.AppTracker;

/**
 * The event side of the old analytics backend, as the facade uses it: the activity hooks, the user id (handed to
 * the attribution SDK once), the first-launch answer, and events handed to the tracker.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();

    private String reportedId;

    public static EventManager getInstance() {
        return instance;
    }

    // The facade calls these on create, pause and resume; nothing here changes per activity.
    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void reportId(String id) {
        // Only the first non-empty id is passed on; any later id is ignored, even a different one.
        if (reportedId == null && !TextUtils.isEmpty(id)) {
            reportedId = id;
            j_2.a(id);
        }
    }

    public boolean isTrackingEnabled() {
        // True only on the first launch, as AppTracker reports it.
        return AppTracker.isFirstLaunch();
    }

    public void trackEvent(String key, String value) {
        AppTracker.trackEvent(key, value);
    }
}
