/*
 * Contract for a bitmap pool: callers obtain bitmaps by width, height and config, hand them back
 * with put, and can trim or clear held memory.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    long getMaxSize();

    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void setSizeMultiplier(float sizeMultiplier);

    void trimMemory(int level);

    void clearMemory();
}
