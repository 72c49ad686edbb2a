/*
 * Delayed retry posted by ReferrerStateListener; when run, it reconnects through the listener's
 * tracker with its application context, which starts a new client and listener.
 */
package app.referrer;

import android.content.Context;

class RetryRunnable implements Runnable {
    final ReferrerStateListener listener;

    RetryRunnable(ReferrerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReferrerTracker tracker = listener.tracker;
        Context context = listener.context;
        tracker.connect(context.getApplicationContext());
    }

}
