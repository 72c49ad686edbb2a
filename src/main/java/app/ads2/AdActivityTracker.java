/*
 * Holds process-wide ad state in one eagerly created singleton and receives activity lifecycle
 * callbacks, passing each on to AnalyticsFacade, to AppState's foreground flag and, when
 * BuildFlags.netOptEnabled() is true, to NetOptCtrl. init must run before ads work. It records the
 * activity, installs the ad event handler as AdDispatcher's delegate, sets the active flag that
 * AdDispatcher.replayPending checks, and starts AdFacade. The first resumed activity also gets
 * LaunchOverlay attached to its content view.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.launcher.AnalyticsFacade;
import strings.StringDecoder;
import app.util.LaunchOverlay;

import com.appsflyer.BuildFlags;
import com.appsflyer.AppState;
import com.appsflyer.ad.AdFacade;
import com.appsflyer.netopt.netopt.NetOptCtrl;

public class AdActivityTracker {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static AdActivityTracker instance = new AdActivityTracker();
    /**
     * Set to true by init and never cleared in this class; AdDispatcher.replayPending re-sends
     * pending calls only while it is true.
     */
    public boolean active = false;
    /**
     * Guards the overlay attach in onActivityResumed so it is tried on the first resume only.
     */
    private boolean viewInitialized = false;
    /**
     * Set only by init; later resumed activities do not update it, so getCurrentActivity returns
     * the activity given to init, or null before init.
     */
    public Activity currentActivity = null;
    public boolean started = false;
    public int statusCode = 0;
    public String statusMessage = "";

    private AdActivityTracker() {
    }

    public static AdActivityTracker getInstance() {
        return instance;
    }

    /**
     * Stores the code and message that getStatusCode and getStatusMessage return later.
     */
    public void setStatus(int status, String reason, String message) {
        this.statusCode = status;
        this.statusMessage = message;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void onActivityStopped(@NonNull Activity paramActivity) {
    }

    public void onActivityPaused(@NonNull Activity paramActivity) {
        // Pause clears the shared foreground flag and onActivityResumed sets it again, so the flag
        // follows the most recent of the two events.
        AppState.foreground = false;
        // The paused activity goes to AnalyticsFacade.onActivityStart; the resumed one goes to
        // onActivityStop further down.
        AnalyticsFacade.getInstance().onActivityStart(paramActivity);
    }

    public void onActivityDestroyed(@NonNull Activity paramActivity) {
        // Analytics gets the destroyed activity first, then NetOptCtrl if the build flag allows
        // it.
        AnalyticsFacade.getInstance().attachActivity(paramActivity);
        if (BuildFlags.netOptEnabled())
            NetOptCtrl.getInstance().onActivityDestroyed(paramActivity);
    }

    public void onActivityCreated(@NonNull Activity paramActivity, @Nullable Bundle paramBundle) {
        AnalyticsFacade.getInstance().onActivityCreated(paramActivity, paramBundle);
    }

    public void onActivityResult(@NonNull Activity paramActivity, int requestCode, int resultCode, Intent data) {
        if (BuildFlags.netOptEnabled())
            NetOptCtrl.getInstance().onActivityResult(paramActivity, requestCode, resultCode, data);
    }

    public void onActivityResumed(@NonNull Activity paramActivity) {
        AppState.foreground = true;
        StringDecoder.decode(new byte[]{}, "");
        String str1 = StringDecoder.decode(new byte[]{}, "") + paramActivity.getClass().getSimpleName();
        // The overlay is attached only once, to the first resumed activity's content view
        if (!this.viewInitialized)
            try {
                // The overlay is placed in the window's android.R.id.content view, the parent of
                // the activity's own layout.
                LaunchOverlay.getInstance().attachTo(paramActivity, (ViewGroup) paramActivity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        // Set even when the attach threw, so a failed attach is not tried again on later resumes.
        this.viewInitialized = true;
        AnalyticsFacade.getInstance().onActivityStop(paramActivity);
        if (BuildFlags.netOptEnabled())
            NetOptCtrl.getInstance().onActivityResumed(paramActivity);
    }

    public void onActivityStarted(@NonNull Activity paramActivity) {
        if (BuildFlags.netOptEnabled())
            NetOptCtrl.getInstance().onActivityStarted(paramActivity);
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    /**
     * Must be called before AdDispatcher can leave its default LogDelegate or replay pending
     * calls.
     */
    public void init(Activity paramActivity, AdEventHandler paramAdEventHandler, ViewGroup paramViewGroup) {
        AppState.setCurrentActivity(paramActivity);
        // From here on every AdDispatcher call goes to the given handler.
        AdDispatcher.getInstance().setDelegate(paramAdEventHandler);
        this.currentActivity = paramActivity;
        // Marks the tracker active before AdFacade starts, so a replayPending call made during
        // initAds already takes the replay path.
        this.active = true;
        AdFacade.getInstance().initAds(paramActivity, paramViewGroup);
    }

    public interface EventCallback {
        void onEvent(String param1String1, String param1String2);
    }
}
