package events;

public class CountEvent extends BaseEvent {
    /**
     * Payload is the array [name, count], for example ["levels", 3].
     */
    public CountEvent(String name, int count) {
        super(name, count);
    }
}
