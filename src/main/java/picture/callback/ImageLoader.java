package picture.callback;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader
 */
public interface ImageLoader {

    /**
     * Initialize Image loading framework
     *
     * @param context
     */
    void init(Context context);

    /**
     * Load an image limited to the given size
     *
     * @param context   Context
     * @param url       Resource url
     * @param imageView To display the target ImageView
     * @param maxWidth  The width of the loaded image
     * @param maxHeight The height of the loaded image
     */
    void loadImageResized(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);


    /**
     * Load image
     *
     * @param context   Context
     * @param url       Resource url
     * @param imageView To display the target ImageView
     */
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * Pause loading
     *
     * @param context
     */
    void pause(Context context);

    /**
     * Load gif
     *
     * @param context   Context
     * @param url       Gif Url Address
     * @param imageView To display the target ImageView
     */
    void loadGifImage(Context context, String url, ImageView imageView);

    /**
     * Load image thumbnail
     * 加载图片缩略图
     *
     * @param context   Context
     * @param url       Resource url
     * @param imageView To display the target ImageView
     */
    void loadThumbnail(Context context, String url, ImageView imageView);
}
