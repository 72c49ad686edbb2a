/*
 * Checks the blocking future handed out for a load. get waits on another thread until a resource,
 * a failure or a cancel arrives, a timed get gives up with a timeout, and cancelling clears the
 * attached request. A single background thread plays the waiter and is shut down after each test.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.appsflyer.glide.load.engine.GlideException;
import com.appsflyer.glide.load.h_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestFutureTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final RequestFuture<String> future = new RequestFuture<>(10, 20);

    @After
    public void stopBackground() {
        background.shutdownNow();
    }

    @Test
    public void getReturnsTheResourceDeliveredOnAnotherThread() throws Exception {
        // Submitted before the resource arrives, so get has to block until onResourceReady wakes
        // it.
        Future<String> waiting = background.submit(() -> future.get());
        future.onResourceReady("image", "model", future, h_2.b, true);
        assertEquals("image", waiting.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void getTimesOutAndReportsAFailedLoad() throws Exception {
        // The timed get runs on the background thread, so its TimeoutException comes back wrapped
        // by the executor's future.
        Throwable timedOut = assertThrows(ExecutionException.class,
                () -> background.submit(() -> future.get(10, TimeUnit.MILLISECONDS)).get(5, TimeUnit.SECONDS));
        assertTrue(timedOut.getCause() instanceof TimeoutException);

        GlideException failure = new GlideException("no data");
        // The earlier timeout left the future open, so the failure delivered now is still what get
        // reports, as the very same exception.
        future.onLoadFailed(failure, "model", future, true);
        assertSame(failure, assertThrows(ExecutionException.class, future::get).getCause());
    }

    @Test
    public void cancelClearsTheRequestAndWakesTheWaiter() throws Exception {
        ThumbnailRequestCoordinatorTest.FakeRequest request = new ThumbnailRequestCoordinatorTest.FakeRequest();
        future.setRequest(request);
        Future<String> waiting = background.submit(() -> future.get());

        assertTrue(future.cancel(true));
        assertTrue(request.cleared);
        assertNull(future.getRequest());
        // The waiting get ends in a CancellationException, wrapped here by the executor, while the
        // direct get below throws it unwrapped.
        Throwable woken = assertThrows(ExecutionException.class, () -> waiting.get(5, TimeUnit.SECONDS));
        assertTrue(woken.getCause() instanceof CancellationException);
        assertThrows(CancellationException.class, future::get);
    }
}
