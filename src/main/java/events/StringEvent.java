package events;

public class StringEvent extends BaseEvent {
    /**
     * Payload is [name, value], both strings.
     */
    public StringEvent(String name, String value) {
        super(name, value);
    }
}
