/*
 * Receives the close code and reason when the socket closes.
 */
package app.pomelo;

public interface EventListener {
    void onEvent(int i, String str);
}
