/*
 * Single-method callback invoked on a kick; it carries no data.
 */
package app.pomelo;

public interface KickListener {
    void onKick();
}
