/*
 * Supplies the InputStream case of AdManager: load opens the asset at the given path through
 * AssetManager.open, closeResource closes that stream, and getDataClass reports InputStream.
 */
package app.io2;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AdManager<InputStream> {
    public AssetStreamFetcher(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected void closeResource(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override
    protected InputStream load(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }
}
