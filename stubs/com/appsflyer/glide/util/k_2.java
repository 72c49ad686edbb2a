// Stand-in for Glide's Util: the thread check before a blocking wait, and a bitmap's size in bytes.
package com.appsflyer.glide.util;

import android.graphics.Bitmap;
import android.os.Looper;

public final class k_2 {
    private k_2() {
    }

    public static void c() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("must be called on a background thread");
        }
    }

    public static int a(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
