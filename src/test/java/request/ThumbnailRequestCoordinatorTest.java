/*
 * Checks how the coordinator runs a full request alongside a thumbnail. Only the full one may set
 * the image, a full success clears the thumbnail, and a child coordinator passes its results to
 * its parent.
 */
package request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThumbnailRequestCoordinatorTest {
    private final Object lock = new Object();
    private final FakeRequest full = new FakeRequest();
    private final FakeRequest thumb = new FakeRequest();
    private final ThumbnailRequestCoordinator coordinator = new ThumbnailRequestCoordinator(lock, null);

    @Test
    public void runsBothAndClearsAnUnfinishedThumbnailOnceTheFullRequestSucceeds() {
        coordinator.setRequests(full, thumb);
        coordinator.begin();
        assertTrue(full.running && thumb.running && coordinator.isRunning());
        assertTrue(coordinator.canSetImage(full));
        assertFalse(coordinator.canSetImage(thumb));

        // Success of the full request clears the still-running thumbnail. After that, the
        // thumbnail may no longer report status changes.
        coordinator.onRequestSuccess(full);
        assertFalse(thumb.running);
        assertTrue(coordinator.isResourceReady());
        assertFalse(coordinator.canNotifyStatusChanged(thumb));
    }

    @Test
    public void reportsToItsParentAndPausesOnlyUnfinishedRequests() {
        FakeRequest parentThumb = new FakeRequest();
        ThumbnailRequestCoordinator parent = new ThumbnailRequestCoordinator(lock, null);
        ThumbnailRequestCoordinator child = new ThumbnailRequestCoordinator(lock, parent);
        // The child stands in as the parent's full request, so its results travel up to the
        // parent.
        parent.setRequests(child, parentThumb);
        child.setRequests(full, thumb);
        parent.begin();
        assertSame(parent, child.getRoot());

        // The child records the thumbnail's success itself, since the fake never reports being
        // complete. Pause then skips that finished request while pausing the full one.
        child.onRequestSuccess(thumb);
        child.pause();
        assertTrue(thumb.running);
        assertFalse(full.running);

        // The full request's failure reaches the parent, which stops counting as running yet
        // leaves its own thumbnail going.
        child.onRequestFailed(full);
        assertFalse(parent.isRunning());
        assertTrue(parentThumb.running);
    }

    /** A request that only records whether it runs. */
    static class FakeRequest implements RewardManager {
        boolean running;
        boolean cleared;

        public void begin() { running = true; }
        public void clear() { running = false; cleared = true; }
        public void pause() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return false; }
        public boolean isResourceReady() { return false; }
        public boolean isAnyResourceSet() { return false; }
        /**
         * Equivalence is identity, so only the same instance matches.
         */
        public boolean isEquivalentTo(RewardManager other) { return other == this; }
    }
}
