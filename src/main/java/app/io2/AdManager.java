/*
 * Loads asset data: loadData runs the subclass's load on the calling thread with the stored asset
 * manager and path. It keeps the result and reports it through the callback, or reports the
 * IOException instead. cleanup later closes the kept data through closeResource. cancel does
 * nothing because loading finishes inside loadData.
 */
package app.io2;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.appsflyer.glide.b;
import com.appsflyer.glide.load.h_2;

import java.io.IOException;

/** Fetches the data of an asset at a path. */
public abstract class AdManager<T> implements RewardedAdListener<T> {
    private final AssetManager assetManager;
    private final String path;
    private T data;

    public AdManager(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    @Override
    public void loadData(@NonNull b priority, @NonNull LoadCallback<? super T> callback) {
        try {
            data = load(assetManager, path);
        } catch (IOException e) {
            callback.onLoadFailed(e);
            // Returning here keeps onDataReady from also firing after a failure.
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        // With nothing loaded yet, there is nothing to close.
        if (data == null) return;
        try {
            // Close failures are swallowed, so cleanup never throws.
            closeResource(data);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public h_2 getDataSource() {
        return h_2.b;
    }

    protected abstract void closeResource(T data) throws IOException;

    protected abstract T load(AssetManager assetManager, String path) throws IOException;
}
