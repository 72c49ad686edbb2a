package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {
    private static Context context;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
