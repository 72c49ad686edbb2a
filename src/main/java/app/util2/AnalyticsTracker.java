package app.util2;

import app.launcher.AnalyticsFacade;
import app.revenue.AdRevenueTracker;
import app.revenue2.RevenueTracker;

/** What the game's script reports for analytics: the session id it asks for, its ad revenue and its LTV settings. */
public class AnalyticsTracker {

    public static String getSessionId() {
        // Read from the facade on each call; nothing is cached here.
        return AnalyticsFacade.getInstance().getSessionId();
    }

    public static void trackAdRevenue(float value) {
        AdRevenueTracker.getInstance().trackRevenue(value);
    }

    /** The LTV thresholds (JSON) that the revenue events are measured against. */
    public static void trackLtv(String value) {
        // The string is handed over unparsed; checking it is left to RevenueTracker.
        RevenueTracker.getInstance().setPayload(value);
    }
}
