/*
 * Receives install-referrer connection callbacks for ReferrerTracker. When setup finishes, it
 * reads the referrer and hands a non-empty one to the tracker. On a disconnect, it chooses between
 * an immediate reconnect, a delayed retry through RetryRunnable or giving up. The retry count and
 * handled flag are static fields of ReferrerTracker, so every listener instance shares them.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import strings.StringDecoder;

class ReferrerStateListener implements InstallReferrerStateListener {
    final ReferrerTracker tracker;
    final Context context;

    ReferrerStateListener(ReferrerTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");
        // The old connection is closed before any reconnect, because connect builds a fresh client
        // and overwrites referrerClient.
        if (tracker.referrerClient != null)
            tracker.referrerClient.endConnection();
        // reconnect right away up to 100 times, then retry with a delay until 120 attempts or the referrer is handled
        boolean bypass = ReferrerTracker.retryCount >= 100;
        if (!ReferrerTracker.referrerHandled &&
                !bypass) {
            ReferrerTracker.retryCount++;
            tracker.connect(context.getApplicationContext());
            return;
        }
        // Reached once the referrer is handled or 100 tries are used. For example, a count of 100
        // becomes 101 and schedules a retry, while 119 becomes 120 and stops, so at most 19
        // delayed retries follow the immediate ones.
        ReferrerTracker.retryCount++;
        if (ReferrerTracker.referrerHandled || ReferrerTracker.retryCount >= 120) {
            // Stopping also removes any queued retry, so a later post cannot start another
            // connect.
            if (tracker.retryRunnable != null) {
                ReferrerTracker.handler.removeCallbacks(tracker.retryRunnable);
                tracker.retryRunnable = null;
            }
            return;
        }
        if (tracker.retryRunnable == null) {
            tracker.retryRunnable = new RetryRunnable(this);
        }
        // The same runnable object is reused and posted 180,000 ms (three minutes) ahead.
        ReferrerTracker.handler.postDelayed(tracker.retryRunnable, 180 * 1000);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:

                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                try {
                    final ReferrerDetails response = tracker.referrerClient.getInstallReferrer();
                    // A referrer counts only when at least one of the two timestamps is positive;
                    // otherwise nothing is recorded and a later disconnect can still retry.
                    if (response.getInstallBeginTimestampSeconds() > 0
                            || response.getReferrerClickTimestampSeconds() > 0) {
                        String referrerString = response.getInstallReferrer();

                        StringDecoder.decode(new byte[]{}, "");

                        String message = StringDecoder.decode(new byte[]{}, "") + referrerString;

                        if (!TextUtils.isEmpty(referrerString)) {
                            tracker.handleReferrer(context.getApplicationContext(), referrerString);
                            // The flag is set only after handleReferrer returns, and it ends
                            // further disconnect retries.
                            ReferrerTracker.referrerHandled = true;
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading the details is printed and swallowed, leaving the
                    // referrer unhandled.
                    e.printStackTrace();
                }


                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:

                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:

                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

                break;
        }
        // The connection is closed after every response code, including codes the switch does not
        // list.
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }


    }
}
