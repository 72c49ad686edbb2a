// Stand-in for PictureSelector's player listener: told when a player is ready, ends or fails.
package listener;

public interface PlayerListener {
    void onPlayerReady();

    void onPlayerEnd();

    void onPlayerError();
}
