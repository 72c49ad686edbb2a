/*
 * Carries a list of string keys as an event payload.
 */
package request;

import java.util.List;

import model.EventPayload;

public class ListRequest extends EventPayload {
    public List<String> keys;
}
