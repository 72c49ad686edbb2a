package app.io2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    /**
     * Both callbacks append to one list, so the index records the order of delivery, whether data
     * or exception.
     */
    private final List<Object> delivered = new ArrayList<>();
    private final RewardedAdListener.LoadCallback<Object> callback = new RewardedAdListener.LoadCallback<Object>() {
        @Override
        public void onDataReady(Object data) {
            delivered.add(data);
        }

        @Override
        public void onLoadFailed(Exception e) {
            delivered.add(e);
        }
    };

    @Test
    public void assetFetcherOpensAnAssetAndReportsAMissingOne() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Each load delivers before it returns, so results sit in the list in call order.
        new AssetStreamFetcher(assets, "images/android-logo-mask.png").loadData(null, callback);
        new AssetStreamFetcher(assets, "images/none.png").loadData(null, callback);

        // A PNG file opens with the bytes 0x89, 'P', 'N', 'G'.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, ((InputStream) delivered.get(0)).readNBytes(4));
        // A missing asset is reported through onLoadFailed, not thrown.
        assertTrue(delivered.get(1) instanceof FileNotFoundException);
    }

    @Test
    public void localUriFetcherOpensAContentUriAndClosesItOnCleanup() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://media/external/images/1");
        List<String> closed = new ArrayList<>();
        // The shadow resolver serves this stream whenever the uri is opened.
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // The subclass supplies opening and closing; cleanup must route the loaded stream to
        // closeResource.
        LocalUriFetcher<InputStream> fetcher = new LocalUriFetcher<InputStream>(resolver, uri) {
            @Override
            protected InputStream loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
                return contentResolver.openInputStream(uri);
            }

            @Override
            protected void closeResource(InputStream data) {
                closed.add("closed");
            }

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }
        };
        fetcher.loadData(null, callback);
        fetcher.cleanup();

        // The bytes are still readable after cleanup because this closeResource only records the
        // call.
        assertArrayEquals(new byte[] {1, 2, 3}, ((InputStream) delivered.get(0)).readAllBytes());
        assertEquals(List.of("closed"), closed);
    }
}
