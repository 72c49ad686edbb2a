package events;

import java.util.Map;

public class MapEvent extends BaseEvent {
    /**
     * Payload is [name, params]; JSONObject.wrap turns the map into a nested JSONObject.
     */
    public MapEvent(String name, Map<String, Object> params) {
        super(name, params);
    }
}
