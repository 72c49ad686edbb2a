/*
 * Enumerates ad show failures, each holding a fixed message returned by getMessage.
 */
package ads.sdk;

public enum AdError {

    GENERIC_SHOW_ERROR("Generic Error"),
    EXPIRED_AD_ERROR("Expired Ad Error");

    public final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
