package events;

import org.json.JSONObject;

public class JsonEvent extends BaseEvent {
    /**
     * Payload is [name, data], with the JSONObject nested as an object.
     */
    public JsonEvent(String name, JSONObject data) {
        super(name, data);
    }
}
