/*
 * Checks that EventBus delivers a published event and its payload only to listeners subscribed to
 * that type, and that subscribing the same listener twice still yields a single delivery.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void publishReachesSubscribersOfThatTypeOnly() {
        final List<Object> got = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(EventType event, Object payload) {
                got.add(event);
                got.add(payload);
            }
        };
        EventBus bus = new EventBus();
        bus.subscribe(listener, EventType.MESSAGE);
        bus.subscribe(listener, EventType.MESSAGE);
        bus.publish(EventType.CONNECTED, "other");
        bus.publish(EventType.MESSAGE, "body");
        assertEquals(List.of(EventType.MESSAGE, "body"), got);
    }
}
