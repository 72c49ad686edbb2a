/*
 * Stores bitmaps in a MemoryCache under keys made of width, height and config, so get returns a
 * stored bitmap only when all three match exactly. Keys are Key2 objects handed out by KeyPool,
 * which fills a reused or new key with the three values before each cache put or get; Key2.offer
 * gives a key back to that pool. Eviction is left to the cache through removeLast, and the text
 * keys from getKey come from buildKey.
 */
package app.bitmappool;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import androidx.annotation.VisibleForTesting;

import strings.StringDecoder;

class LruBitmapPool implements BitmapStrategy {
    private final MemoryCache<Key2, Bitmap> cache = new MemoryCache<>();
    private final KeyPool keyPool = new KeyPool();

    @VisibleForTesting
    static class Key2 implements Poolable {
        private int height;
        private Config config;
        private final KeyPool pool;
        private int width;

        public Key2(KeyPool pool) {
            this.pool = pool;
        }

        /**
         * Overwrites every field, so a reused key keeps nothing from its last use.
         */
        public void set(int width, int height, Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key2)) {
                return false;
            }
            Key2 other = (Key2) o;
            // Config is compared by identity, so a 100x100 ARGB_8888 key never matches a 100x100
            // RGB_565 one.
            return this.width == other.width && this.height == other.height && this.config == other.config;
        }

        @Override
        public int hashCode() {
            int hashCode;
            // Computes (width*31 + height)*31 plus the config hash, or plus 0 for a null config;
            // e.g. width 2 and height 3 give 2015 before the config hash is added.
            int result = ((this.width * 31) + this.height) * 31;
            if (config != null) {
                hashCode = config.hashCode();
            } else {
                hashCode = 0;
            }
            return result + hashCode;
        }

        @Override
        public String toString() {
            return LruBitmapPool.buildKey(this.width, this.height, this.config);
        }

        @Override
        public void offer() {
            this.pool.release(this);
        }
    }

    @VisibleForTesting
    static class KeyPool extends AbstractPool {
        KeyPool() {
        }

        @Override
        protected Poolable create() {
            return createKey();
        }

        protected Key2 createKey() {
            return new Key2(this);
        }

        Key2 get(int width, int height, Config config) {
            // Takes a key from the inherited get, whose create override supplies Key2 objects
            // bound to this pool, then sets its three values.
            Key2 result = (Key2) get();
            result.set(width, height, config);
            return result;
        }
    }

    LruBitmapPool() {
    }

    @Override
    public String getKey(Bitmap bitmap) {
        return keyFor(bitmap);
    }

    private static String keyFor(Bitmap bitmap) {
        return buildKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getKey(int width, int height, Config config) {
        return buildKey(width, height, config);
    }

    static String buildKey(int width, int height, Config config) {
        return StringDecoder.decode(new byte[]{}, "") + width + StringDecoder.decode(new byte[]{}, "") + height + StringDecoder.decode(new byte[]{}, "") + config;
    }

    @Override
    public void put(Bitmap bitmap) {
        this.cache.put(this.keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()), bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Config config) {
        return this.cache.get(this.keyPool.get(width, height, config));
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, "") + this.cache;
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return com.appsflyer.glide.util.k_2.a(bitmap);
    }

    @Override
    public Bitmap removeLast() {
        return this.cache.removeLast();
    }
}
