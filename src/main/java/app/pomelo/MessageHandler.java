/*
 * Single-method callback that receives each message as a string.
 */
package app.pomelo;

public interface MessageHandler {
    void onMessage(String message);
}
