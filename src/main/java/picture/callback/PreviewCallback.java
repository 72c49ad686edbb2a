/*
 * Callback asked to preview one media item from a fragment, given the full result list and that
 * item's position.
 */
package picture.callback;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * PreviewCallback
 */

public interface PreviewCallback {

    void onPreview(Fragment fragment, LocalMedia item, ArrayList<LocalMedia> result, int position);

}
