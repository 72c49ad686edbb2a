package events;

public class LaunchEvent extends BaseEvent {
    /**
     * Carries no values, so its payload is an empty JSON array.
     */
    public LaunchEvent() {
        super();
    }
}
