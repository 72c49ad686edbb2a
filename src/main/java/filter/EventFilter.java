package filter;

import java.util.Map;

import org.json.JSONObject;

/** Lets through the events whose data can be sent: parameters that all go into JSON, a value that is there. */
public class EventFilter {
    private static final EventFilter instance = new EventFilter();

    public static EventFilter getInstance() {
        return instance;
    }

    public boolean acceptsParams(String eventName, Map<String, Object> params) {
        // A null map is rejected; an empty one passes.
        if (params == null) {
            return false;
        }
        for (Object value : params.values()) {
            // wrap gives null for a value it cannot turn into JSON, and one such value rejects the
            // whole map. eventName is not checked.
            if (JSONObject.wrap(value) == null) {
                return false;
            }
        }
        return true;
    }

    public boolean acceptsValue(String eventName, String value) {
        // An empty string passes; only null is rejected.
        return value != null;
    }
}
