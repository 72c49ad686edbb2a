package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.l_2;

public class AdUtils {
	public static boolean isDebuggable(Context context) {
		return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	public static Application getApplication() {
		return l_2.f();
	}

	public static Handler getHandler() {
		return l_2.g();
	}

	public static boolean isSdkReady() {
		return l_2.h();
	}

	public static Activity getCurrentActivity() {
		return l_2.i();
	}

	public static com.facebook.appevents.h_2 getAppEventsLogger() {
		return l_2.d();
	}
}
