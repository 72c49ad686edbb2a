/*
 * Static pass-throughs to AppState for the application, handler, main-process readiness, current
 * activity and event logger, plus a check of the app's debuggable flag.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.AppState;

public class AdUtils {
	public static boolean isDebuggable(Context context) {
		// Nonzero only when FLAG_DEBUGGABLE is set in the application's flags, as in a build
		// marked debuggable.
		return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	public static Application getApplication() {
		return AppState.getApplication();
	}

	public static Handler getHandler() {
		return AppState.getHandler();
	}

	public static boolean isSdkReady() {
		return AppState.isMainProcessReady();
	}

	public static Activity getCurrentActivity() {
		return AppState.getCurrentActivity();
	}

	public static com.facebook.appevents.h_2 getAppEventsLogger() {
		return AppState.getAppEventsLogger();
	}
}
