/*
 * Lets a thread block until an asynchronous load delivers a resource, fails or is cancelled, by
 * acting as both the load's target and its listener. The loader gets the fixed width and height
 * from getSize and then calls the listener-style onResourceReady or onLoadFailed. Each of those
 * sets a flag under this object's monitor and wakes all waiters. get() and get(timeout) wait on
 * the same monitor in waitForResult and turn the flags into a returned resource or an exception.
 */
package request;

import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appsflyer.glide.load.engine.GlideException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import strings.StringDecoder;
import target.SizeReadyCallback;
import target.Target;
import transition.Transition;

/**
 * A future that is both the target and the listener of a request, so that other threads
 * can block on {@link #get()} (or similar) methods until the request finishes.
 *
 * @param <R> The type of resource that will be delivered.
 */
public class RequestFuture<R> implements RewardedAdListener<R>, InterstitialManager<R> {
    /**
     * Shared by every instance built with the public constructor; it holds no state and only
     * forwards to wait and notifyAll on the object it is given.
     */
    private static final Waiter DEFAULT_WAITER = new Waiter();
    private final int width;
    private final int height;
    /**
     * The public constructor always sets this to true; it only decides whether waitForResult makes
     * an extra call before waiting when no outcome is recorded yet.
     */
    private final boolean isBlocking;
    private final Waiter waiter;

    @GuardedBy("this")
    @Nullable
    private R resource;

    @GuardedBy("this")
    @Nullable
    private RewardManager request;

    @GuardedBy("this")
    private boolean resultReady;

    @GuardedBy("this")
    private boolean failed;

    @GuardedBy("this")
    private boolean cancelled;

    @GuardedBy("this")
    @Nullable
    private GlideException exception;

    public RequestFuture(int width, int height) {
        this(width, height, true /*isBlocking*/, DEFAULT_WAITER);
    }

    /**
     * Package-private so that isBlocking and a replacement Waiter can be supplied directly.
     */
    RequestFuture(int width, int height, boolean isBlocking, Waiter waiter) {
        this.width = width;
        this.height = height;
        this.isBlocking = isBlocking;
        this.waiter = waiter;
    }

    @Override
    @Nullable
    public synchronized RewardManager getRequest() {
        return request;
    }

    @Override
    public synchronized void setRequest(@Nullable RewardManager request) {
        this.request = request;
    }

    /**
     * The size is reported at once on the calling thread, so there is never a pending callback for
     * removeCallback to remove.
     */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    /**
     * The target-side callbacks do nothing, and the outcome is recorded only through the
     * listener-style overloads.
     */
    @Override
    public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public synchronized void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
    }

    /**
     * The exception may be null, and it is stored so that waitForResult can wrap it in an
     * ExecutionException.
     */
    @Override
    public synchronized boolean onLoadFailed(
            @Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        failed = true;
        this.exception = e;
        waiter.notifyWaiters(this);
        return false;
    }

    /**
     * The resource is stored before notifyAll and both happen under the monitor, so a woken waiter
     * always sees it.
     */
    @Override
    public synchronized boolean onResourceReady(
            R resource, Object model, Target<R> target, com.appsflyer.glide.load.h_2 dataSource, boolean isFirstResource) {
        resultReady = true;
        this.resource = resource;
        waiter.notifyWaiters(this);
        return false;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Once any outcome is recorded, cancel returns false and changes nothing. The request is taken
     * out under the lock but cleared outside it, so clear() never runs while this monitor is held.
     * Without mayInterruptIfRunning only the flag changes and the request keeps running.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        RewardManager requestToClear = null;

        synchronized (this) {
            if (isDone()) {
                return false;
            }

            cancelled = true;
            waiter.notifyWaiters(this);

            if (mayInterruptIfRunning) {
                requestToClear = request;
                request = null;
            }
        }

        if (requestToClear != null) {
            requestToClear.clear();
        }

        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return cancelled || resultReady || failed;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null /*timeoutMillis*/);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return waitForResult(timeUnit.toMillis(timeout));
    }

    /**
     * Synchronized, so wait() releases the monitor and lets the result callbacks enter and notify.
     * Any outcome already recorded is returned or thrown before waiting, with cancellation checked
     * before failure.
     */
    private synchronized R waitForResult(@Nullable Long timeoutMillis)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (isBlocking && !isDone()) {
            com.appsflyer.glide.util.k_2.c();
        }

        if (cancelled) {
            throw new CancellationException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (resultReady) {
            return resource;
        }

        // Null waits without limit through wait(0), while a zero or negative timeout skips waiting
        // and falls through to the checks below. For example, with 500 ms and an early wake at 200
        // ms with nothing done, the loop waits again for the remaining 300 ms.
        if (timeoutMillis == null) {
            waiter.waitTimeout(this, 0);
        } else if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            long deadline = now + timeoutMillis;
            while (!isDone() && now < deadline) {
                waiter.waitTimeout(this, deadline - now);
                now = System.currentTimeMillis();
            }
        }

        // After waiting, an interrupt comes first and failure is checked before cancellation. If
        // no outcome arrived by the deadline, the result is TimeoutException.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (cancelled) {
            throw new CancellationException();
        } else if (!resultReady) {
            throw new TimeoutException();
        }

        return resource;
    }

    /**
     * Wraps wait and notifyAll so they can be replaced; both need the monitor of the object passed
     * in, which every caller here holds.
     */
    @VisibleForTesting
    static class Waiter {
        void waitTimeout(Object toWaitOn, long timeoutMillis) throws InterruptedException {
            toWaitOn.wait(timeoutMillis);
        }

        void notifyWaiters(Object toNotify) {
            toNotify.notifyAll();
        }
    }

    @Override
    public String toString() {
        String result =
                super.toString()
                        + StringDecoder.decode(new byte[]{}, "");
        RewardManager currentRequestCopy = null;
        // The request is copied out under the lock, and only while the load is still pending, but
        // it is appended to the text after the lock is released.
        synchronized (this) {
            if (cancelled) {
                result += StringDecoder.decode(new byte[]{}, "");
            } else if (failed) {
                result += StringDecoder.decode(new byte[]{}, "");
            } else if (!resultReady) {
                result += StringDecoder.decode(new byte[]{}, "");
                currentRequestCopy = request;
            } else {
                result += StringDecoder.decode(new byte[]{}, "");
            }
        }

        if (currentRequestCopy != null) {
            result +=
                    StringDecoder.decode(new byte[]{}, "")
                            + currentRequestCopy + StringDecoder.decode(new byte[]{}, "");
        } else {
            result += StringDecoder.decode(new byte[]{}, "");
        }
        return result;
    }
}
