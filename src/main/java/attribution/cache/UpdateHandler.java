/*
 * Singleton that routes response events by type either to parseUpdate or to handleUpdate, which
 * receives the raw body. parseUpdate reads a nested data object containing a question object and a
 * message string, and combines them into a new JSON object. Any JSON error in parseUpdate, such as
 * a missing key or a wrong type, is caught and printed.
 */
package attribution.cache;

import android.text.TextUtils;

import org.json.JSONObject;

import db.ResponseEvent;
import app.events.EventListener;
import app.events.EventType;
import strings.StringDecoder;

public class UpdateHandler implements EventListener {
    private static UpdateHandler instance;

    public static UpdateHandler getInstance() {
        if (instance == null) {
            instance = new UpdateHandler();
        }
        return instance;
    }

    private UpdateHandler() {
    }

    private void parseUpdate(String responseJson) {
        try {
            JSONObject json = new JSONObject(responseJson);
            // If the top-level object has this key, parsing stops before data is read.
            if (json.has(StringDecoder.decode(new byte[]{}, ""))) { return; }

            // getJSONObject and getString throw JSONException when a key is missing, so a response
            // without these fields ends in the catch below.
            JSONObject data = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            JSONObject question = data.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            String message = data.getString(StringDecoder.decode(new byte[]{}, ""));
            if (question != null && !TextUtils.isEmpty(message)) {
                JSONObject storeFilters = new JSONObject();
                storeFilters.put(StringDecoder.decode(new byte[]{}, ""), question);
                storeFilters.put(StringDecoder.decode(new byte[]{}, ""), message);
                TextUtils.isEmpty(storeFilters.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
    }

    private void handleEvent(ResponseEvent event) {
        // Types are checked in order. A null type throws here, and nothing in this method catches
        // it.
        String type = event.type;
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            parseUpdate(event.body);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleUpdate(event.body);
        }
    }

    private void handleUpdate(String data) {
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
    }
}
