/*
 * Process-wide singleton that connects to the install referrer service. Once a referrer arrives,
 * it logs selected query parameters as an event, sends the referrer as a custom event, stores it
 * through AppUtils and notifies an optional listener. ReferrerStateListener and RetryRunnable
 * drive connect and handleReferrer and share this class's static retry count, handled flag and
 * handler.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppState;

import app.device.AppTracker;
import strings.StringDecoder;
import app.util.AppUtils;
import app.http.NetworkReporter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferrerTracker {

    public static final String tag = StringDecoder.decode(new byte[]{}, "");


    static boolean referrerHandled = false;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * loads this class.
     */
    static final Handler handler = new Handler();
    InstallReferrerClient referrerClient;
    Runnable retryRunnable = null;
    static int retryCount = 0;
    private ReferrerListener listener;


    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures it is created once.
     */
    private static class SingletonHolder {
        private static final ReferrerTracker instance = new ReferrerTracker();
    }


    public static ReferrerTracker getInstance() {
        return SingletonHolder.instance;
    }

    private ReferrerTracker() {
    }

    public String getStoredReferrer() {
        return AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    private void trackInstall(Context context, String referrerString) {

        // Joins decoded parts, the package name and the raw referrer into one URI so that its
        // parameters can be read with getQueryParameter.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + context.getPackageName()
                + StringDecoder.decode(new byte[]{}, "") + referrerString);

        List<String> referrerDecodingParams =
                Arrays.asList(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));

        // LinkedHashMap keeps the parameters in the order the names are listed; any name missing
        // or empty in the referrer is left out.
        Map<String, String> referralParams = new LinkedHashMap<>();

        for (String referrerDecodingParam : referrerDecodingParams) {
            putQueryParam(uri, referrerDecodingParam, referralParams);
        }

        for (Map.Entry<String, String> entry :
                referralParams.entrySet()) {
            String message = StringDecoder.decode(new byte[]{}, "")
                    + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue();
        }

        NetworkReporter.logEventWithParams(context, StringDecoder.decode(new byte[]{}, ""), referralParams);
    }

    public void connect(Context context) {
        // A restricted context gets no connection and therefore no retries.
        if ((context.isRestricted())) return;
        // Each call replaces referrerClient, so the listener callbacks close only the newest
        // client.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new ReferrerStateListener(this, context));
    }

    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    public void reportReferrer() {
        String referrer = getStoredReferrer();
        // A missing or empty stored referrer sends nothing.
        if (!TextUtils.isEmpty(referrer)) {
            trackReferrer(referrer);
        }
    }

    private void trackReferrer(String referrer) {
        try {
            AppTracker.trackCustomEvent(StringDecoder.decode(new byte[]{}, ""), referrer);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A trackInstall failure is swallowed so that the custom event, the stored copy and the
     * listener still follow; the listener is called only after the store call.
     */
    final void handleReferrer(Context context, String referrer) {
        try {
            trackInstall(context, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackReferrer(referrer);

        AppUtils.putSecureString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (listener != null) {
            listener.onReferrer(referrer);
        }
    }

    private void putQueryParam(Uri uri, String paramName, Map<String, String> referralParams) {
        String value = uri.getQueryParameter(paramName);
        if (!TextUtils.isEmpty(value)) {
            referralParams.put(paramName, value);
        }
    }
}
