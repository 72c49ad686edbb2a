// Stand-in for Play Core's Task: already complete, with a result or an error; listeners hear it at once.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /** Whether the task succeeded. */
    public boolean d() {
        return error == null;
    }

    /** The task's result. */
    public T b() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            listener.onFailure(error);
        }
        return this;
    }
}
