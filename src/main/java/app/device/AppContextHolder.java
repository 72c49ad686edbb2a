/*
 * Static holder shared across the app for the application Context and a Handler bound to the main
 * looper. setContext must run before getContext is used, or getContext returns null.
 * getMainHandler and getHandler return the same handler.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppState;

public class AppContextHolder {
    private static Context context;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Delegates to the imported AppState.
     */
    public static Activity getCurrentActivity() {
        return AppState.getCurrentActivity();
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
