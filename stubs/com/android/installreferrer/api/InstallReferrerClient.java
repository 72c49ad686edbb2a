// Stand-in for the Play Install Referrer library's client: it reaches no Play Store. It answers on the main
// looper with the referrer details a test's own call sets (none by default), or reports the service as
// disconnected while a test says it drops connections.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static ReferrerDetails details = new ReferrerDetails(null, 0L, 0L);
    public static boolean serviceDisconnects;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceDisconnects) {
                    listener.onInstallReferrerServiceDisconnected();
                } else {
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
                }
            }
        });
    }

    public void endConnection() {
    }

    /**
     * Answers without a connection here, unlike the library, which throws IllegalStateException
     * unless connected.
     */
    public ReferrerDetails getInstallReferrer() {
        return details;
    }
}
