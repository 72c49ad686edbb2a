/*
 * Ad load failure kinds, each with a readable message; the only kind is no-fill.
 */
package ads.sdk;

public enum AdLoadError {

    NO_FILL("No Fill");

    public final String message;

    AdLoadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
