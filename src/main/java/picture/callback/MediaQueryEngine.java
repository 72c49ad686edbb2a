package picture.callback;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import listener.FolderListListener;
import listener.FolderPageListener;
import listener.MediaPageListener;

/**
 * MediaQueryEngine
 */
@Deprecated
public interface MediaQueryEngine {
    /**
     * Query a page of media in a folder
     *
     * @param context
     * @param query   Result Callback
     */
    void queryMediaPage(Context context, long bucketId, int page, int pageSize, MediaPageListener<LocalMedia> query);

    /**
     * Query a page of media of the given type in a folder
     *
     * @param context
     * @param query   Result Callback
     */
    void queryMedia(Context context, long bucketId, int page, int pageSize, int type, MediaPageListener<LocalMedia> query);

    /**
     * Query the media folders
     *
     * @param query query Callback
     */
    void queryFolders(Context context, FolderListListener<LocalMediaFolder> query);

    /**
     * Query the media folders page by page
     *
     * @param context 上下文
     * @param query query Callback
     */
    void queryFolderPage(Context context, FolderPageListener<LocalMediaFolder> query);


}
