/*
 * Counts how often an ad placement has been shown and decides whether a daily or lifetime cap
 * blocks it. Subclasses supply the storage key through getTag. The constructor reads the stored
 * total under that key, recordImpression bumps both counters and writes the total back, and
 * isLimitReached and isNearLimit compare the counters with the limits. Only the total survives
 * restarts: the daily count starts at zero for each instance and is cleared directly or, after
 * setPendingReset(true), on the next impression.
 */
package ads2;

import android.content.Context;

import app.util.AppUtils;

import strings.StringDecoder;

public abstract class AdBase {
    private final String key = StringDecoder.decode(new byte[]{}, "");
    /**
     * Any limit of zero or below turns that cap off, so the default of -1 means unlimited.
     */
    private int totalLimit = -1;
    private int dailyLimit = -1;
    /**
     * Kept only in memory, so it is zero again for every new instance.
     */
    private int dailyCount = 0;
    private int totalCount = 0;
    protected String placement = "";
    private String extra = "";
    private String userData = "";
    private String statusMessage = "";
    private Context context;
    /**
     * Defers the daily reset to the next recordImpression instead of applying it at once.
     */
    private boolean pendingReset = false;

    public AdBase(Context context, String placement) {
        this.context = context;
        this.placement = placement;

        // placement is assigned first because the subclass getTag builds the key from it; an
        // unstored key yields 0.
        this.totalCount = AppUtils.getInt(context, getTag(), 0);
    }

    /**
     * Key for the persisted total; two instances returning the same tag read and overwrite the
     * same stored count.
     */
    abstract String getTag();

    /**
     * Only totalCount is written; dailyCount is never persisted.
     */
    private void saveCounters() {
        AppUtils.putInt(context, getTag(), this.totalCount);
    }

    protected void setStatusMessage(String message) {
        this.statusMessage = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getUserData() {
        return this.userData;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * True when one more impression would reach a cap: dailyLimit 5 with dailyCount 4 gives 4 >=
     * 4, so true.
     */
    public boolean isNearLimit() {
        boolean dailyNear = dailyLimit > 0 && dailyCount >= dailyLimit - 1;
        boolean totalNear = totalLimit > 0 && totalCount >= totalLimit - 1;
        boolean near = dailyNear || totalNear;

        String message = this.placement + StringDecoder.decode(new byte[]{}, "") + near;
        return near;
    }


    /**
     * The pending reset runs before the increment, so the first impression after it leaves
     * dailyCount at 1.
     */
    protected void recordImpression() {
        if (pendingReset) {
            resetDailyCount();
            pendingReset = false;
        }
        dailyCount++;
        totalCount++;
        saveCounters();
    }

    /**
     * totalLimit 10 with totalCount 10 is reached; with a limit of -1 that side is never reached.
     */
    public boolean isLimitReached() {
        boolean dailyReached = dailyLimit > 0 && dailyCount >= dailyLimit;
        boolean totalReached = totalLimit > 0 && totalCount >= totalLimit;
        boolean reached = dailyReached || totalReached;

        String message = StringDecoder.decode(new byte[]{}, "") + this.statusMessage + StringDecoder.decode(new byte[]{}, "") + this.placement + StringDecoder.decode(new byte[]{}, "") + reached
                + StringDecoder.decode(new byte[]{}, "") + this.dailyCount + StringDecoder.decode(new byte[]{}, "") + this.dailyLimit + StringDecoder.decode(new byte[]{}, "") + this.totalCount + StringDecoder.decode(new byte[]{}, "") + this.totalLimit;
        return reached;
    }

    /**
     * Also overwrites the stored total with 0.
     */
    public void resetCounters() {
        this.dailyCount = 0;
        this.totalCount = 0;
        saveCounters();
    }


    /**
     * Not saved, because the daily count is never persisted.
     */
    public void resetDailyCount() {
        this.dailyCount = 0;
    }


    public void setPendingReset(boolean pendingReset) {
        this.pendingReset = pendingReset;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

}
