/*
 * Application start-up routine. In every process it turns off two debug switches and initialises
 * AppState. On Android P and above it gives each non-main process its own WebView data directory
 * suffix, then returns unless running in the main process. The main process initialises config,
 * analytics and JsonMapper, then runs two independent checks: the channel or package value against
 * the configured campaign, and BuildFlags.g(). Either failure shows a long toast and schedules
 * System.exit(1) after 5000 ms, while start-up goes on to track default events.
 */
package app.init;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.appsflyer.BuildFlags;
import com.appsflyer.JsonMapper;
import com.appsflyer.DebugLogger;
import com.appsflyer.AppState;

import app.util.AppInfo;
import app.util.AppUtils;
import app.util.DebugFlag;

import app.launcher.AnalyticsFacade;

import app.config.AppConfig;

import strings.StringDecoder;

public class AppStarter {

    private static String logTag = StringDecoder.decode(new byte[]{}, "");

    private static final AppStarter instance = new AppStarter();

    private AppStarter() {
    }

    public static AppStarter getInstance() {
        return instance;
    }

    public void start(Application application) {
        DebugFlag.setEnabled(false);
        DebugLogger.setEnabled(false);
        AppState.init(application);
        // Secondary processes need their own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final String processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {
                // The process name is the suffix, so each secondary process gets a distinct
                // directory. This must happen before the process creates any WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Secondary processes stop here and skip config, analytics and the two exit checks.
        if (!AppUtils.isMainProcess(application)) {
            return;
        }
        AppState.markMainProcessReady(application);
        AppConfig.getInstance().initialize();
        AnalyticsFacade.getInstance().initialize(application);
        // Debug mode for JsonMapper comes from whether the application is debuggable.
        JsonMapper.init(application, AppInfo.isDebuggable(application));
        String targetSite = AppInfo.getChannelOrPackageName(application);
        // Quit shortly after warning when the app value doesn't match the configured one.
        if (!TextUtils.equals(targetSite, AppConfig.getInstance().getCampaign())) {
            String text = StringDecoder.decode(new byte[]{}, "") + targetSite + StringDecoder.decode(new byte[]{}, "") + AppConfig.getInstance().getCampaign();
            Log.e(logTag, text);
            // A Toast duration of 1 is LENGTH_LONG. The exit runs on AppState's handler 5000 ms
            // later, and this method keeps going in the meantime.
            Toast.makeText(application, text, 1).show();
            AppState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }
        // Independent of the campaign check, so both can schedule an exit.
        if (BuildFlags.g()) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(application, StringDecoder.decode(new byte[]{}, ""), 1).show();
            AppState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }
        // Runs even when an exit is already scheduled.
        AnalyticsFacade.getInstance().trackDefaultEvents();
    }

}
