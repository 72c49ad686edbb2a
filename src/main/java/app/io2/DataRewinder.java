package app.io2;

import androidx.annotation.NonNull;

/** Gives back data that can be read again from its start. */
public interface DataRewinder<T> {
    @NonNull
    T getData();

    /**
     * Frees whatever the rewinder holds once its data is no longer read.
     */
    void cleanup();

    interface Factory<T> {
        @NonNull
        DataRewinder<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }
}
