/*
 * Carries out user-facing platform actions: clipboard copy and paste, opening links, store pages,
 * mail and share sheets, launching or checking other installed apps, asking for an in-app review,
 * forwarding analytics events and adjusting web view focus and touch. Clipboard work is posted to
 * the main thread through MainThreadRunner. The rest runs on the calling thread against
 * GameActivity.getInstance() or the application context. Shared state is limited to static fields:
 * the text waiting to be copied and the cached review manager and review info.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.kirorogame.hexalink.HLApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxWebView;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONObject;

import app.util2.AnalyticsEvents;
import app.util2.AppLogger;
import app.util2.GameActivity;
import app.util2.MainThreadRunner;
import app.util2.ToastUtil;

public class UAction {

    private static String MARKET_PKG = "com.android.vending";
    private static ReviewInfo reviewInfo;
    private static ReviewManager manager;

    /**
     * Holds the latest text passed to copy; the posted task reads it only when it runs, so two
     * quick copies both put the newer text on the clipboard.
     */
    public static String copuStr = "";

    /**
     * Does not return the clipboard contents; it only shows the first item's text in a toast, and
     * does nothing if there is no clip or that item has no text.
     */
    public static void paste() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) GameActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!cm.hasPrimaryClip()) {
                    return;
                }

                ClipData cd = cm.getPrimaryClip();
                String label = String.valueOf(cm.getPrimaryClipDescription().getLabel());
                CharSequence text = cd.getItemAt(0).getText();
                if (text == null) {
                    return;
                }
                ToastUtil.show(text.toString());
            }
        });
    }

    public static void copy(String str) {
        copuStr = str;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) GameActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", copuStr);
                cm.setPrimaryClip(cd);
                ToastUtil.show("Copy Success");
            }
        });
    }

    /**
     * Only http and https addresses are opened; any other text, and null or empty input, is
     * ignored without error.
     */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            GameActivity.getInstance().startActivity(intent);
        }
    }

    public static void launch(String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }

        // Web addresses open in a viewer; anything else is treated as a package id and sent to the
        // store's details page.
        if (target.startsWith("http://") || target.startsWith("https://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(target);
            intent.setData(uri);
            GameActivity.getInstance().startActivity(intent);
        } else {
            // Only this branch catches errors, so a missing store handler is just printed, while a
            // missing handler for a web address in the branch above propagates to the caller.
            try{
                Uri uri = Uri.parse("market://details?id=" + target);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GameActivity.getInstance().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void email(String to, String subject, String text) {
        // ACTION_SENDTO with a mailto URI is offered only to apps that handle mailto links; the
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        GameActivity.getInstance().startActivity(intent);
    }

    public static void share(String subject, String text) {
        // The VIEW action given to the constructor is replaced by ACTION_SEND on the next line, so
        // a plain-text send is what gets shared, with subject and text joined by one space.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, subject + " " + text);
        // The chooser is titled with the app_name string and started with request code 10, which
        // any result handling in the activity has to match.
        GameActivity.getInstance().startActivityForResult(Intent.createChooser(intent, GameActivity.getInstance().getText(R.string.app_name)), 10);
    }

    /**
     * The review manager is created on the first call and reused afterwards; each call still
     * requests a fresh review flow.
     */
    public static void markApp() {
        if (manager == null) {
            manager = ReviewManagerFactory.create(HLApplication.getAppContext());
        }

        // The review flow can only be launched from inside this completion callback; if the
        // request fails, the error is logged and nothing is shown.
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> request) {
                if (request.d()) {
                    // We got the ReviewInfo object
                    reviewInfo = request.b();
                } else {
                    return;
                }

                // Uses the info just stored in the static field; a failure to launch the flow is
                // only logged.
                Task<Void> flow = manager.launchReviewFlow(GameActivity.getInstance(), reviewInfo);
                flow.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppLogger.log("Review", e.getLocalizedMessage());
                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The user has finished with the flow
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Got an error.
                AppLogger.log("Review", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Starts the package's launcher activity if it has one, and otherwise returns quietly.
     */
    public static void open(String packName) {
        Intent intent = GameActivity.getInstance().getPackageManager().getLaunchIntentForPackage(packName);
        if (intent != null) {
            GameActivity.getInstance().startActivity(intent);
        }
    }

    /**
     * Scans every launcher activity on the device instead of looking the package up directly, logs
     * each one and returns true at the first match; the sort order does not affect the result.
     */
    public static boolean checkAppIsInstalled(String appPackName) {
        Context ctx = HLApplication.getAppContext();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager localPackageManager = ctx.getPackageManager();
        // 通过查询，获得所有ResolveInfo对象.
        List<ResolveInfo> resolveInfos = localPackageManager.queryIntentActivities(
                mainIntent, 0);
        // 调用系统排序 ， 根据name排序
        Collections.sort(resolveInfos,
                new ResolveInfo.DisplayNameComparator(localPackageManager));

        for (ResolveInfo reInfo : resolveInfos) {
            String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
            String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
            AppLogger.log("app_info", "pkg:" + pkgName + "" + activityName);

            if (pkgName.equals(appPackName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Text that begins with '{' is parsed as a JSON object and logged as a map of its top-level
     * values; if parsing fails, or the text is null, empty or not an object, the raw text is
     * logged as a single value instead.
     */
    public static void event(String event, String jsonTxt) {
        if (jsonTxt != null && jsonTxt.length() > 0 && jsonTxt.charAt(0) == '{') {
            try {
                JSONObject key = new JSONObject(jsonTxt);
                Map<String, Object> keyMap = new HashMap<String, Object>();
                Iterator<String> it = key.keys();
                while (it.hasNext()) {
                    String jsonKey = it.next();
                    keyMap.put(jsonKey, key.get(jsonKey));
                }

                AnalyticsEvents.logDeprecatedEventMap(event, keyMap);
            } catch (Exception e) {
                // Parse failures are reported under the "Umeng" tag and then fall through to the
                // plain logging call, so the event is still recorded.
                AppLogger.logError("Umeng", "Invalid Value:" + jsonTxt);
                AnalyticsEvents.logDeprecatedEvent(event, jsonTxt);
            }
        } else {
            AnalyticsEvents.logDeprecatedEvent(event, jsonTxt);
        }
    }

    public static void wxLogin() {
    }

    public static void showVPN() {
        GameActivity.getInstance().showVPN();
    }

    /**
     * getPackageInfo throws when the package is not installed, which makes this return false
     * before any intent starts; a failure to start the URI also returns false.
     */
    public static boolean skipOtherAppActivity(String packName, String uri) {
        Context ctx = HLApplication.getAppContext();
        try {
            ctx.getPackageManager().getPackageInfo(packName, 0);
            Intent sIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // The application context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(sIntent);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static void closeFace(String str) {

    }

    public static void openFace(String account, String str) {
    }
    
    public static void focusWebView(boolean isFocus){
        System.out.println("focusWebView============ " + isFocus);
        // The helper's first argument is always 0 here, so focus changes only on the view passed
        // as 0.
        Cocos2dxWebViewHelper.setFocusable(0, isFocus);
    }

    public static void touchWebView(boolean isTouch){
        System.out.println("touchWebView============ " + isTouch);
        // The flag is a static field on Cocos2dxWebView, so setting it is not tied to any one view
        // instance.
        Cocos2dxWebView.canTouchWebview = isTouch;
    }

    public static void clickWebView(float x, float y){
        System.out.println("clickWebView============ x:" + x + ""  + y);
        // Coordinates pass straight to the helper with the same fixed 0 as in focusWebView; no
        // conversion is done here.
        Cocos2dxWebViewHelper.clickWebView(0, x, y);
    }

}
