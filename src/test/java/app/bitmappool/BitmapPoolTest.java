/*
 * Checks the two bitmap pools: LruBitmapPool hands back a stored bitmap only for a matching width,
 * height and config and evicts from the least recently used end, while SimpleBitmapPool creates
 * bitmaps on get and recycles them on put.
 */
package app.bitmappool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapPoolTest {

    @Test
    public void lruPoolHandsBackBitmapsBySizeAndEvictsTheLeastRecentlyUsed() {
        LruBitmapPool pool = new LruBitmapPool();
        Bitmap large = Bitmap.createBitmap(20, 20, Config.ARGB_8888);
        Bitmap small = Bitmap.createBitmap(10, 10, Config.ARGB_8888);
        Bitmap small2 = Bitmap.createBitmap(10, 10, Config.ARGB_8888);
        pool.put(large);
        pool.put(small);

        assertSame(small, pool.get(10, 10, Config.ARGB_8888));
        assertNull(pool.get(10, 10, Config.RGB_565));
        pool.put(small2);
        // small was taken out by get, so the pool holds large, then small2, and removeLast returns
        // the older one first.
        assertSame(large, pool.removeLast());
        assertSame(small2, pool.removeLast());
        assertNull(pool.removeLast());
        // Size is in bytes: 10 × 10 pixels at 4 bytes each for ARGB_8888 makes 400.
        assertEquals(10 * 10 * 4, pool.getSize(small));
    }

    @Test
    public void simplePoolMakesTheAskedBitmapAndRecyclesWhatIsPut() {
        SimpleBitmapPool pool = new SimpleBitmapPool();
        Bitmap bitmap = pool.get(5, 6, Config.RGB_565);
        assertEquals(5, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        assertEquals(Config.RGB_565, bitmap.getConfig());

        pool.put(bitmap);
        assertTrue(bitmap.isRecycled());
    }
}
