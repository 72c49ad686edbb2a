/*
 * Application entry point: on create it stores itself as a static context, then hands start-up to
 * AppStarter.
 */
package com.kirorogame.hexalink;

import android.app.Application;
import android.content.Context;

import app.init.AppStarter;

public class HLApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppStarter.getInstance().start(this);
    }
}
