package picture.callback;

import com.luck.picture.lib.entity.LocalMedia;

import listener.FileSourceEngine;
import listener.MediaLoaderEngine;

public interface SelectorFactory {

    /**
     * Creates the loader used by the selector.
     */
    com.luck.picture.lib.basic.b onCreateLoader();

    /**
     * Create a audio playback adapter
     * <p>
     * 创建音频播放适配器
     *
     * @return AudioPlayerAdapter
     */
    AudioPlayerAdapter getAudioPlayerAdapter();

    /**
     * 创建外部文件加载器
     *
     * @return ExternalFileCallback
     */
    ExternalFileCallback getExternalFileCallback();


    /**
     * 媒体资源加载引擎
     * <p>
     * Get File Source Loading Engine
     *
     * @return MediaQueryEngine
     */
    MediaQueryEngine getQueryEngine();

    /**
     * File source engine
     *
     * @return FileSourceEngine
     */
    FileSourceEngine getFileSource();

    /**
     * 加载媒体引擎
     * <p>
     * Load engine Media file
     *
     * @return MediaLoaderEngine
     */
    MediaLoaderEngine<LocalMedia> getMediaSource();

    /**
     * 加载Image engine
     * <p>
     * Load Image engine
     *
     * @return ImageLoader
     */
    ImageLoader getImageLoader();

    /**
     * 媒体选择结果callback
     * <p>
     * Media selection result callback
     *
     * @return ResultCallback
     */
    ResultCallback getResultCallback();

    /**
     * 媒体选择结果callback
     * <p>
     * Media selection result callback
     *
     * @return UriResultCallback
     */
    UriResultCallback getUriResultCallback();

    /**
     * 预览数据加载引擎
     * <p>
     * PreviewLoader Engine
     *
     * @return PreviewLoader
     */
    PreviewLoader getPreviewLoader();

}
