/*
 * Callback asked to start a crop from a fragment, given source and output URIs and a request code.
 */
package picture.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * CropCallback
 */
public interface CropCallback {

    void onCrop(Fragment fragment, Uri srcUri, Uri outputUri, ArrayList<String> dataSource, int requestCode);

}
