package events;

public class ValueEvent extends BaseEvent {
    /**
     * Payload is [name, value]; same shape as StringEvent.
     */
    public ValueEvent(String name, String value) {
        super(name, value);
    }
}
