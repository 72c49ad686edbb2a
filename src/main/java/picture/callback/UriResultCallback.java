package picture.callback;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import listener.CallbackListener;

/**
 * onResult Callback
 */

public interface UriResultCallback {

    /**
     * @param context  Context
     * @param result   Result File Uri
     * @param listener onResult listener
     */
    void onResult(Context context, ArrayList<Uri> result, CallbackListener listener);
}
