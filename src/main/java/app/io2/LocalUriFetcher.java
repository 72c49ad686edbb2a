/*
 * Base for fetchers that open a content Uri through a ContentResolver. loadData asks the
 * subclass's loadResource for the value, keeps it in data and hands it to the callback; cleanup
 * later passes that kept value to closeResource. Subclasses supply only how to open and close
 * their type.
 */
package app.io2;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements RewardedAdListener<T> {
    private static String TAG;
    private T data;
    private final ContentResolver contentResolver;
    private final Uri uri;

    static {
        TAG = "";
        TAG = strings.StringDecoder.decode(new byte[]{}, "");
    }

    protected abstract void closeResource(T data) throws IOException;

    protected abstract T loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull com.appsflyer.glide.b priority, @NonNull RewardedAdListener.LoadCallback<? super T> loadCallback) {
        try {
            // Only FileNotFoundException is turned into onLoadFailed; any other exception from
            // loadResource propagates to the caller.
            T loadResource = loadResource(this.uri, this.contentResolver);
            this.data = loadResource;
            loadCallback.onDataReady(loadResource);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                strings.StringDecoder.decode(new byte[]{}, "");
            }
            loadCallback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Does nothing if loadData never succeeded, since data is still null then.
        T current = this.data;
        if (current != null) {
            try {
                // An IOException while closing is swallowed, so cleanup does not throw for a
                // failed close.
                closeResource(current);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public com.appsflyer.glide.load.h_2 getDataSource() {
        return com.appsflyer.glide.load.h_2.b;
    }
}
