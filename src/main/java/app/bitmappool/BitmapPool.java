package app.bitmappool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    long getMaxSize();

    @NonNull
    public Bitmap get(int i, int i2, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    void setSizeMultiplier(float f);

    void trimMemory(int i);

    void clearMemory();
}
