package app.startup;

import android.app.Application;

import com.appsflyer.ad.AdFacade;
import com.appsflyer.ad.AppsFlyerAppOpenAd;

import app.launcher.AnalyticsFacade;
import app.referrer.ReferrerTracker;
import app.session.SessionManager;
import app.tracking.ServerEventHandler;
import app.tracking.SessionTimer;
import attribution.cache.AppConfigHandler;
import attribution.cache.HeartbeatTimer;
import messaging.MessagingClient;

/** Starts the parts the app runs from its start: the tracker, the install referrer, the ad SDKs and the app-open ad,
 *  the server listeners and clock of the analytics backend in use, and the game-server connection. */
public class StartupManager {
    private static final StartupManager instance = new StartupManager();

    public static StartupManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        AnalyticsFacade facade = AnalyticsFacade.getInstance();
        facade.startTracking(application);
        ReferrerTracker.getInstance().connect(application);
        AdFacade.getInstance().init(application);
        AppsFlyerAppOpenAd.getInstance().init(application);
        // Only one backend runs: either the new one's session, config and heartbeat, or the old
        // one's server events and session timer.
        if (facade.useNewBackend()) {
            SessionManager.getInstance().register();
            AppConfigHandler.getInstance().register();
            HeartbeatTimer.getInstance().start();
        } else {
            ServerEventHandler.getInstance().register();
            SessionTimer.getInstance().start();
        }
        // The connection starts last, after the listeners for its messages are registered, so no
        // message arrives unheard.
        MessagingClient.getInstance().start();
    }
}
