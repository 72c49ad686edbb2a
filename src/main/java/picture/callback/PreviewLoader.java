/*
 * Deprecated loader for preview data. Given a context, an external-preview flag, a position and
 * the current media, it reports back through a PreviewDataListener.
 */
package picture.callback;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import listener.PreviewDataListener;

/**
 * PreviewLoader
 */
@Deprecated
public interface PreviewLoader {

    void loadPreview(Context context, boolean isExternalPreview, int position, LocalMedia currentMedia, PreviewDataListener<LocalMedia> callback);

}
