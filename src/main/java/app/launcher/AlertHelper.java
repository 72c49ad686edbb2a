/*
 * Shows at most one alert dialog over the activity that AdActivityTracker reports as current, and
 * the singleton's fields remember the last dialog and whether the user cancelled one. The positive
 * button opens a deep link, a URL, or a fallback deep link built from the app's channel or package
 * name. The neutral button and a cancel end the process when exitApp is set. A cancel without
 * exitApp makes every later showAlert call return early for the rest of the process.
 */
package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import com.appsflyer.AppState;

import strings.StringDecoder;
import app.util.AppInfo;
import app.util.AppUtils;
import app.ads2.AdActivityTracker;

public class AlertHelper {

    private static final AlertHelper INSTANCE = new AlertHelper();

    /**
     * This is the last framework dialog shown, checked so that a second alert is not stacked on
     * one that is still visible.
     */
    private Dialog dialog = null;
    private AppCompatDialog appCompatDialog = null;

    /**
     * Set by a cancel when exitApp is false and never cleared, so it blocks every later alert.
     */
    private boolean cancelled = false;

    private AlertHelper() {

    }

    public static AlertHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The order is a non-empty deepLink first, then a non-empty url opened through an Intent on
     * the parsed Uri, otherwise a deep link to the channel or package name. Both deep-link paths
     * pass the session id from AnalyticsFacade. Any exception is printed and dropped, so a button
     * tap cannot crash the app.
     */
    private void handleAction(final Activity activity, String deepLink, String url) {
        try {

            if (!TextUtils.isEmpty(deepLink)) {
                AppUtils.openDeepLink(activity, deepLink, AnalyticsFacade.getInstance().getSessionId());
            } else if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url)));
            } else {
                AppUtils.openDeepLink(activity, AppInfo.getChannelOrPackageName(AppState.getApplication()), AnalyticsFacade.getInstance().getSessionId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlert(String message, final boolean exitApp, final String deepLink, final String url) {

        // Nothing is shown until AdActivityTracker reports started, and this is checked before
        // anything else.
        if (!AdActivityTracker.getInstance().started)  return;

        if (cancelled){
            return;
        }

        // Null or empty messages are replaced with a default text, so the dialog always has a
        // message.
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder.decode(new byte[]{}, "");
        }

        final Activity activity = AdActivityTracker.getInstance().getCurrentActivity();

        // A destroyed activity cannot host a window, so the alert is skipped here rather than
        // failing in show.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof Activity) {

            // A dialog of either kind that is still showing blocks a new one, which keeps at most
            // one alert visible.
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            if (appCompatDialog != null && appCompatDialog.isShowing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleAction(activity, deepLink, url);
                }
            });

            // Without exitApp this button only dismisses the dialog; with it, System.exit(0) ends
            // the process at once.
            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (exitApp) {
                        System.exit(0);
                    }
                }
            });

            // A cancel by back press or outside tap either exits the process or sets cancelled,
            // which suppresses all future alerts.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (exitApp) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }

                }
            });

            // Keeping this reference lets the isShowing check detect the dialog on the next call.
            dialog = builder.create();
            dialog.show();


        } else {

            // This has the same buttons and cancel handling as the framework dialog, built with
            // the AppCompat builder and kept in appCompatDialog for the same isShowing check.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(message);

            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleAction(activity, deepLink, url);
                }
            });

            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (exitApp) {
                        System.exit(0);
                    }
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (exitApp) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }
                }
            });

            appCompatDialog = builder.create();
            appCompatDialog.show();
        }

    }
}
