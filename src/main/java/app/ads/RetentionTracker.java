package app.ads;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.appsflyer.ad.AdUtils;
import com.appsflyer.j_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.AppTracker;
import app.util.AppUtils;
import strings.StringDecoder;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps launch counters for one install in app preferences and turns them into analytics events.
 * recordLaunch is the entry point: initState stamps the first-run time, builds the milestone set
 * and gets Firebase, advanceDayIfDue may roll the day forward and reset the daily counter, and
 * then the daily and total counters are incremented. The daily count is then passed to
 * logMilestone and logStreakMilestones. reportRetention runs only the streak check, without
 * counting a launch. The preference keys are static and are set in the static initializer; the
 * milestone set and the Firebase handle belong to the single INSTANCE.
 */
public class RetentionTracker {
    /**
     * Public and mutable; the static initializer assigns it before INSTANCE exists.
     */
    public static String totalSessionsKey = "";

    private static final RetentionTracker INSTANCE;
    private static String dayCountKey;
    private static String dayStartKey;
    private static String firstRunKey;
    private static String milestonesSentKey;
    private static String sessionCountKey;
    private final String tag;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Daily session counts that logMilestone reports; initState fills it once.
     */
    private Set<Integer> milestoneDays;

    // Moves the stored day start forward in whole-day steps once 24 hours have passed.
    private boolean advanceDayIfDue() {
        long newStart;
        long dayStart = AppUtils.getLong(AdUtils.getApplication(), dayStartKey, 0L);
        long now = System.currentTimeMillis();
        // The time is floored to whole epoch hours before subtracting, so if dayStart is at hour
        // 100 and now is at hour 150, hoursSince is 50 and the start moves forward two days, to
        // hour 148, which keeps its original time of day.
        int hoursSince = (int) (now / DateUtils.HOUR_IN_MILLIS) - (int) (dayStart / DateUtils.HOUR_IN_MILLIS);
        if (hoursSince >= 24) {
            long advancedStart = dayStart + (hoursSince / 24) * DateUtils.DAY_IN_MILLIS;
            // A stored 0 means no start was ever saved; advancing from the epoch would give a
            // meaningless start, so the current time is used instead.
            if (dayStart != 0) {
                newStart = advancedStart;
            } else {
                newStart = now;
            }
            AppUtils.putLong(AdUtils.getApplication(), dayStartKey, newStart);
            return true;
        }
        return false;
    }

    public static RetentionTracker getInstance() {
        return INSTANCE;
    }

    private RetentionTracker() {
        // Stays null until initAnalytics runs; both log methods return early while it is null.
        this.firebaseAnalytics = null;
        this.tag = StringDecoder.decode(new byte[]{}, "");
    }

    private void initState() {
        // Written only once, so daysSinceFirstRun always measures from the first launch that
        // reached this point.
        if (AppUtils.getLong(AdUtils.getApplication(), firstRunKey, 0L) == 0) {
            AppUtils.putLong(AdUtils.getApplication(), firstRunKey, System.currentTimeMillis());
        }
        // The null check keeps later launches from rebuilding the set.
        if (this.milestoneDays == null) {
            this.milestoneDays = new HashSet<>();
            this.milestoneDays.add(3);
            this.milestoneDays.add(5);
            this.milestoneDays.add(8);
            this.milestoneDays.add(12);
        }
        initAnalytics();
    }

    private long daysSinceFirstRun() {
        long firstRun = AppUtils.getLong(AdUtils.getApplication(), firstRunKey, 0L);
        // Before any first-run stamp this returns 0, so callers treat the device as being on its
        // first day.
        if (firstRun == 0) {
            return 0L;
        }
        // Integer division floors the result: 47 hours after first run gives 1.
        return (System.currentTimeMillis() - firstRun) / DateUtils.DAY_IN_MILLIS;
    }

    public void reportRetention() {
        // With false, no launch is counted; only a second-day report that is due can be sent.
        logStreakMilestones(false);
    }

    public void initAnalytics() {
        if (this.firebaseAnalytics == null) {
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(AdUtils.getApplication());
        }
    }

    public void recordLaunch() {
        try {
            StringDecoder.decode(new byte[]{}, "");
            initState();
            // The reset comes before the increment, so the first launch of a new day stores 1
            // rather than carrying on from the previous count.
            if (advanceDayIfDue()) {
                AppUtils.putInt(AdUtils.getApplication(), sessionCountKey, 0);
            }
            int todaySessions = AppUtils.getInt(AdUtils.getApplication(), sessionCountKey, 0) + 1;
            AppUtils.putInt(AdUtils.getApplication(), sessionCountKey, todaySessions);
            int totalSessions = AppUtils.getInt(AdUtils.getApplication(), totalSessionsKey, 0) + 1;
            AppUtils.putInt(AdUtils.getApplication(), totalSessionsKey, totalSessions);
            // Checked after the increment on every launch, so from the eighth launch of a day both
            // calls below run each time.
            if (todaySessions >= 5) {
                j_2.a(StringDecoder.decode(new byte[]{}, ""));
            }
            if (todaySessions >= 8) {
                j_2.a(StringDecoder.decode(new byte[]{}, ""));
            }
            // This inner try stops a failure in the logger block from skipping logMilestone and
            // logStreakMilestones.
            try {
                if (totalSessions >= 8 && AdUtils.getAppEventsLogger() != null) {
                    float totalRevenue = AppUtils.getFloat(AdUtils.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0.0f);
                    Bundle params = new Bundle();
                    params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // The stored float is scaled by the fixed factor 7.85, so a stored 2.0 is sent
                    // as 15.7.
                    params.putFloat(StringDecoder.decode(new byte[]{}, ""), totalRevenue * 7.85f);
                    params.putString(StringDecoder.decode(new byte[]{}, ""), AppTracker.getStoredValue());
                    params.putString(StringDecoder.decode(new byte[]{}, ""), AppTracker.getUid());
                    params.putLong(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                    AdUtils.getAppEventsLogger().a(StringDecoder.decode(new byte[]{}, ""), params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Receives the daily count, not the total.
            logMilestone(todaySessions);
            logStreakMilestones(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logMilestone(int sessionCount) {
        // Logs only when the count equals 3, 5, 8 or 12 exactly and the launch falls in the first
        // 24 hours after first run; a fourth launch, or a third launch on day 1, logs nothing.
        if (this.firebaseAnalytics == null || this.milestoneDays == null || !this.milestoneDays.contains(sessionCount) || daysSinceFirstRun() != 0) {
            return;
        }
        if (sessionCount == 3) {
            this.firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (sessionCount == 5) {
            this.firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (sessionCount == 8) {
            this.firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (sessionCount == 12) {
            this.firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
    }

    // Counts launches on the first day; on the second day reports the reached thresholds once.
    private void logStreakMilestones(boolean launchedToday) {
        long daysSinceFirstRun = daysSinceFirstRun();
        // Only day 0 and day 1 are handled.
        if (daysSinceFirstRun > 1 || this.firebaseAnalytics == null) {
            return;
        }
        // Holds the number of launches counted during day 0.
        int daysWithApp = AppUtils.getInt(AdUtils.getApplication(), dayCountKey, 0);
        // A day-0 call from reportRetention falls through to the else branch, but the inner check
        // needs day 1, so it does nothing.
        if (daysSinceFirstRun == 0 && launchedToday) {
            AppUtils.putInt(AdUtils.getApplication(), dayCountKey, daysWithApp + 1);
        } else if (daysWithApp >= 3) {
            // The stored flag makes sure the report is sent only once.
            if (daysSinceFirstRun == 1 && !AppUtils.getBoolean(AdUtils.getApplication(), milestonesSentKey, false)) {
                int[] streakMilestones = {3, 5, 8, 12, 15, 20, 25};
                // The index picks the event. For example, 9 first-day launches pass indices 0 to 2
                // (3, 5 and 8) and log three events.
                for (int i = 0; i < 7; i++) {
                    int milestone = streakMilestones[i];
                    if (daysWithApp >= milestone) {
                        String event = "";
                        switch (i) {
                            case 0:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 1:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 2:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 3:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 4:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 5:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 6:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                        }
                        this.firebaseAnalytics.logEvent(event, null);
                    }
                }
                // The flag is set after the loop, so a later call on day 1 skips the report.
                AppUtils.putBoolean(AdUtils.getApplication(), milestonesSentKey, true);
            }
        }
    }

    static {
        sessionCountKey = "";
        dayCountKey = "";
        totalSessionsKey = "";
        dayStartKey = "";
        firstRunKey = "";
        milestonesSentKey = "";
        // The defaults above are replaced here with decoded keys. INSTANCE is built last, after
        // every key is set.
        dayStartKey = StringDecoder.decode(new byte[]{}, "");
        firstRunKey = StringDecoder.decode(new byte[]{}, "");
        sessionCountKey = StringDecoder.decode(new byte[]{}, "");
        totalSessionsKey = StringDecoder.decode(new byte[]{}, "");
        dayCountKey = StringDecoder.decode(new byte[]{}, "");
        milestonesSentKey = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new RetentionTracker();
    }
}
