// Stand-in for Glide's SizeReadyCallback (told a target's size; repackaged here).
package target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
