/*
 * Event payload with a numeric id, string parameters and an action name.
 */
package request;

import java.util.Map;

import model.EventPayload;

public class ParamRequest extends EventPayload {
    public int id;
    public Map<String, String> params;
    public String action;
}
