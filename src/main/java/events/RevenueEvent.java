package events;

public class RevenueEvent extends BaseEvent {
    /**
     * Payload is [name, json], with the JSON kept as a string.
     */
    public RevenueEvent(String name, String json) {
        super(name, json);
    }
}
