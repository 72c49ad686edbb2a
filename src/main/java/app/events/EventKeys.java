/*
 * Constants that alias three EventType values so callers can reach them through this class.
 */
package app.events;

public class EventKeys {
    public static final EventType ACTIVITY_START = EventType.ACTIVITY_START;
    public static final EventType ACTIVITY_STOP = EventType.ACTIVITY_STOP;
    public static final EventType NETWORK_STATE = EventType.NETWORK_STATE;
}
