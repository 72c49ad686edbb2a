/*
 * Receives the reason text from the socket's error callback.
 */
package app.pomelo;

public interface ErrorListener {
    void onError(String str);
}
