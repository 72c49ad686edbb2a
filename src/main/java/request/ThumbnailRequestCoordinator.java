/*
 * Runs a full-size request and a thumbnail request as one request, keeping a State for each under
 * a lock supplied by the caller. begin starts the thumbnail and then the full request. Outcomes
 * from either child come back through onRequestSuccess and onRequestFailed, where only the full
 * request's outcome is passed on to the parent coordinator. The can* queries let only the full
 * request show its image or notify, while the thumbnail may report status changes only until the
 * full request succeeds. setRequests must be called before begin, clear, pause or
 * isAnyResourceSet, because those call the child requests directly.
 */
package request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * Coordinates a full request and a thumbnail request, clearing the thumbnail request once the
 * full request succeeds.
 */
public class ThumbnailRequestCoordinator implements RewardManager, RequestCoordinator {

    /**
     * Every status read and write is synchronized on this caller-supplied object, not on this
     * instance.
     */
    private final Object requestLock;
    @Nullable
    private final RequestCoordinator parent;
    /**
     * Volatile because setRequests assigns both children without taking requestLock.
     */
    private volatile RewardManager thumbRequest;
    private volatile RewardManager fullRequest;
    @GuardedBy("requestLock")
    private State thumbRequestStatus = State.CLEARED;
    @GuardedBy("requestLock")
    private State fullRequestStatus = State.CLEARED;
    @GuardedBy("requestLock")
    private boolean isRequestDeferred;

    public ThumbnailRequestCoordinator(Object requestLock, @Nullable RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @GuardedBy("requestLock")
    private boolean parentCanSetImage() {
        // With no parent, every parent check passes.
        return parent == null || parent.canSetImage(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyRequest() {
        return parent == null || parent.canNotifyRequest(this);
    }

    public void setRequests(RewardManager fullRequest, RewardManager thumbRequest) {
        this.fullRequest = fullRequest;
        this.thumbRequest = thumbRequest;
    }

    @Override
    public void onRequestSuccess(RewardManager request) {
        synchronized (requestLock) {
            // Any request that is not the thumbnail is treated as the full request. For example, a
            // thumbnail that finishes first only marks its own status, while a full request
            // finishing with the thumbnail still RUNNING marks SUCCESS, notifies the parent and
            // then clears the thumbnail.
            if (request.equals(thumbRequest)) {
                thumbRequestStatus = State.SUCCESS;
                return;
            }
            fullRequestStatus = State.SUCCESS;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            // The full request has succeeded, so an unfinished thumb request is no longer needed.
            if (!thumbRequestStatus.isComplete()) {
                thumbRequest.clear();
            }
        }
    }

    @Override
    public boolean canNotifyRequest(RewardManager request) {
        synchronized (requestLock) {
            // Only the full request may notify, and only while neither child has set a resource
            // yet.
            return parentCanNotifyRequest() && request.equals(fullRequest) && !isAnyResourceSet();
        }
    }

    @Override
    public void clear() {
        synchronized (requestLock) {
            isRequestDeferred = false;
            fullRequestStatus = thumbRequestStatus = State.CLEARED;
            thumbRequest.clear();
            fullRequest.clear();
        }
    }

    @Override
    public boolean canSetImage(RewardManager request) {
        synchronized (requestLock) {
            return parentCanSetImage() && request.equals(fullRequest) && fullRequestStatus != State.PAUSED; // dont allow image displaying if paused
        }
    }

    @Override
    public boolean canNotifyStatusChanged(RewardManager request) {
        synchronized (requestLock) {
            // The thumbnail may report status changes until the full request reaches SUCCESS;
            // after that only the full request can.
            return parentCanNotifyStatusChanged() && (request.equals(fullRequest) || fullRequestStatus != State.SUCCESS);
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return fullRequestStatus == State.RUNNING;
        }
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            // Children that are already complete are left as they are, and a full request moved to
            // PAUSED is also barred from showing its image by canSetImage.
            if (!thumbRequestStatus.isComplete()) {
                thumbRequestStatus = State.PAUSED;
                thumbRequest.pause();
            }

            if (!fullRequestStatus.isComplete()) {
                fullRequestStatus = State.PAUSED;
                fullRequest.pause();
            }
        }
    }

    @Override
    public void onRequestFailed(RewardManager request) {
        synchronized (requestLock) {
            // A thumbnail failure is only recorded, not passed to the parent, and the full request
            // keeps going.
            if (!request.equals(fullRequest)) {
                thumbRequestStatus = State.FAILED;
                return;
            }
            fullRequestStatus = State.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return thumbRequest.isAnyResourceSet() || fullRequest.isAnyResourceSet();
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (requestLock) {
            // Follows parent links up to the topmost coordinator.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public boolean isResourceReady() {
        synchronized (requestLock) {
            // Only the full request's success counts; a finished thumbnail does not make this
            // true.
            return fullRequestStatus == State.SUCCESS;
        }
    }

    /**
     * Starts the thumb nail request and full request.
     */
    @Override
    public void begin() {
        synchronized (requestLock) {
            // If thumbRequest.begin() calls back into clear() on this thread, the reentrant lock
            // lets it through and it resets this flag. The full request is then not started.
            isRequestDeferred = true;
            try {
                // Once the full request has succeeded, the thumbnail is not started again.
                if (fullRequestStatus != State.SUCCESS && thumbRequestStatus != State.RUNNING) {
                    thumbRequestStatus = State.RUNNING;
                    thumbRequest.begin();
                }

                if (isRequestDeferred && fullRequestStatus != State.RUNNING) {
                    fullRequestStatus = State.RUNNING;
                    fullRequest.begin();
                }
            } finally {
                isRequestDeferred = false;
            }
        }
    }

    /**
     * Compares the full and thumb requests with those of another coordinator.
     *
     * @param o The other request.
     * @return True if equivalent, false otherwise.
     */
    @Override
    public boolean isEquivalentTo(RewardManager o) {
        // Not synchronized. The child requests are compared pairwise, two null children count as
        // equal, and any other type gives false.
        boolean result = false;
        if (o instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator that = (ThumbnailRequestCoordinator) o;
            result =
                    (fullRequest == null
                            ? that.fullRequest == null
                            : fullRequest.isEquivalentTo(that.fullRequest))
                            && (thumbRequest == null
                            ? that.thumbRequest == null
                            : thumbRequest.isEquivalentTo(that.thumbRequest));
        }
        return result;
    }

    /**
     * Returns {@code true} if the full request is cleared.
     *
     * @return {@code true} if the full request is cleared
     */
    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            return fullRequestStatus == State.CLEARED;
        }
    }
}
