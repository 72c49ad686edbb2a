/*
 * Process-wide publish/subscribe registry keyed by EventType. The single instance is created
 * lazily under the class lock, and the subscriber map is guarded by its own lock.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static EventBus instance;

    final Map<EventType,List<EventListener>> subscribers;

    protected EventBus() {
        subscribers = new ArrayMap<>();
    }

    public static synchronized EventBus getInstance() {
        if (instance == null)
            instance = new EventBus();
        return instance;
    }

    public void subscribe(EventListener listener, EventType event) {
        synchronized (subscribers) {
            List<EventListener> list;
            if (!subscribers.containsKey(event)) {
                list = new LinkedList<>();
                subscribers.put(event, list);
            } else
                list = subscribers.get(event);
            // Duplicates, judged by equals, are ignored, so a listener subscribed twice is called
            // once per publish.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void publish(EventType event, Object payload) {
        final List<EventListener> listeners;
        synchronized (subscribers) {
            List<EventListener> tmp = subscribers.get(event);
            // A copy is taken under the lock and listeners run outside it, so they may subscribe
            // during delivery; new subscribers wait for the next publish.
            listeners = tmp != null ? new LinkedList<>(tmp) : null;
        }
        if (listeners == null)
            return;
        for (EventListener listener: listeners)
            listener.onEvent(event, payload);

    }

    public void clear() {

    }
}
