// Stand-in for Glide's RequestBuilder (see Glide).
package com.appsflyer.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private final String url;

    RequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Unlike Glide, this stub skips the main-thread check, caches nothing and leaves an earlier
     * load into the same view running.
     */
    public void into(final ImageView view) {
        Glide.keep("load " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) return;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Glide.keep("failed " + url + " " + e);
                }
            }
        }).start();
    }
}
