package picture.callback;

import android.content.Context;

import listener.CallbackListener;

/**
 * ExternalFileCallback
 */
public interface ExternalFileCallback {

    /**
     * Callback after loading an external file
     *
     * @param context
     * @param authority
     * @param fileDirectory
     * @param listener
     */
    void loadExternalFile(Context context, String authority, String fileDirectory, CallbackListener listener);

}
