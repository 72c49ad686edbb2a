// Stand-in for AppLovin's AppLovinSdk: one per app; initialized once the ad SDK bootstrap (com.appsflyer.b)
// has started it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private boolean initialized;

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Marks it initialized at once; AppLovin's SDK initializes asynchronously.
     */
    public void initializeSdk() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
