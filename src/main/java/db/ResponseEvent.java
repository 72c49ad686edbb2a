package db;

/** A server reply as the RESPONSE event carries it: its type and its JSON body. */
public class ResponseEvent {
    public String type;
    /**
     * Kept as raw JSON text; type tells the receiver which reply it is.
     */
    public String body;
}
