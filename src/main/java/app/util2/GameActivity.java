/*
 * Hosts the game and forwards each lifecycle callback, plus activity results, to the shared
 * AdActivityTracker after the framework's own handling. The most recently created instance is kept
 * in a static field so other code can reach the running activity. It stays set after destroy until
 * another onCreate replaces it.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;

import app.ads2.AdActivityTracker;
import app.ads2.LogDelegate;

/** The game's activity; the engine draws into it. Its lifecycle goes to the ad and analytics hooks. */
public class GameActivity extends Activity {
    private static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // init runs before started is set and before the created hook, so the tracker already
        // holds this activity, the log delegate and the container when onActivityCreated is
        // called.
        AdActivityTracker tracker = AdActivityTracker.getInstance();
        // android.R.id.content is the root view the window gives every activity, so it exists even
        // before any setContentView.
        tracker.init(this, new LogDelegate(), (ViewGroup) findViewById(android.R.id.content));
        tracker.started = true;
        tracker.onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdActivityTracker.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdActivityTracker.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdActivityTracker.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdActivityTracker.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdActivityTracker.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdActivityTracker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void showVPN() {
        // Opens the system VPN settings screen; no result is asked back.
        startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
    }
}
