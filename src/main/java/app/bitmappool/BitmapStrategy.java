/*
 * Storage policy behind a bitmap pool: it files bitmaps under size-and-config keys, returns a
 * match, reports each bitmap's size and gives up its last entry.
 */
package app.bitmappool;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import androidx.annotation.Nullable;

interface BitmapStrategy {
    String getKey(int width, int height, Config config);

    String getKey(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Config config);

    int getSize(Bitmap bitmap);

    @Nullable
    Bitmap removeLast();

    void put(Bitmap bitmap);
}
