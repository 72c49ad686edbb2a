package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's state as the trackers and the facade ask for it. */
public class DeviceInfo {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; a missing manager counts as no network, the same as no
        // active network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting is not counted as connected.
        return network != null && network.isConnected();
    }
}
