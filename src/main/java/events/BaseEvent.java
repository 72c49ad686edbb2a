package events;

import org.json.JSONArray;
import org.json.JSONObject;

/** An event the trackers queue and send; its payload is the values it was made of, in order. */
public abstract class BaseEvent {
    private final JSONArray payload = new JSONArray();

    protected BaseEvent(Object... values) {
        for (Object value : values) {
            // JSONObject.wrap turns maps, collections and arrays into JSON types. Order is kept,
            // so readers can find each value by its position.
            payload.put(JSONObject.wrap(value));
        }
    }

    public Object getPayload() {
        // Returns the live array, not a copy.
        return payload;
    }
}
