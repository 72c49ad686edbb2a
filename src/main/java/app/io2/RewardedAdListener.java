package app.io2;

import androidx.annotation.NonNull;

import com.appsflyer.glide.b;
import com.appsflyer.glide.load.h_2;

/** Fetches the data of one resource and hands it to a callback. */
public interface RewardedAdListener<T> {
    void loadData(@NonNull b priority, @NonNull LoadCallback<? super T> callback);

    void cleanup();

    /**
     * Asks a load that is under way to stop.
     */
    void cancel();

    @NonNull
    h_2 getDataSource();

    @NonNull
    Class<T> getDataClass();

    interface LoadCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(@NonNull Exception e);
    }
}
