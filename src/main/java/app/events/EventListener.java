/*
 * Callback that EventBus.publish invokes with the event type and payload.
 */
package app.events;

public interface EventListener {
    void onEvent(EventType event, Object payload);
}
