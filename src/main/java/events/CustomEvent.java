package events;

public class CustomEvent extends BaseEvent {
    /**
     * Payload is [name, json]; the JSON text stays a string and is not parsed.
     */
    public CustomEvent(String name, String json) {
        super(name, json);
    }
}
