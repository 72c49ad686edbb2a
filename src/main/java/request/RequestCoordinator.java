/*
 * Declares the permission checks and outcome callbacks that a coordinator answers for each
 * request, plus a lifecycle state enum.
 */
package request;

/** Coordinates several requests that share one target. */
public interface RequestCoordinator {
    boolean canSetImage(RewardManager request);

    boolean canNotifyStatusChanged(RewardManager request);

    boolean canNotifyRequest(RewardManager request);

    void onRequestSuccess(RewardManager request);

    void onRequestFailed(RewardManager request);

    RequestCoordinator getRoot();

    enum State {
        CLEARED,
        RUNNING,
        PAUSED,
        SUCCESS,
        FAILED;

        /**
         * SUCCESS and FAILED count as complete; CLEARED, RUNNING and PAUSED do not.
         */
        boolean isComplete() {
            return this == SUCCESS || this == FAILED;
        }
    }
}
