/*
 * A bitmap pool that keeps nothing: get and getDirty each create a new bitmap, put recycles the
 * one it is given, and the sizing, trim and clear methods do nothing.
 */
package app.bitmappool;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import androidx.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool {
    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling frees the pixels at once, so a bitmap must not be used after it is passed to
        // put.
        bitmap.recycle();
    }

    @Override
    public void clearMemory() {
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Config config) {
        return get(width, height, config);
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public long getMaxSize() {
        return 0;
    }
}
