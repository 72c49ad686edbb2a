package request;

/** A request that loads a resource into a target. */
public interface RewardManager {
    /**
     * A RequestCoordinator receives requests of this type to decide what each may do.
     */
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isResourceReady();

    boolean isAnyResourceSet();

    boolean isEquivalentTo(RewardManager other);
}
