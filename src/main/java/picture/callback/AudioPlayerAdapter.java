package picture.callback;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import listener.PlayerListener;

/**
 * AudioPlayerAdapter
 */
public interface AudioPlayerAdapter<T> {

    /**
     * create view
     *
     * @param context 上下文
     * @return View
     */
    View createView(Context context);

    /**
     * player bind Media File
     *
     * @param view
     * @param media
     */
    void bindMedia(T view, LocalMedia media);

    /**
     * play
     *
     * @param view
     */
    void play(T view);


    /**
     * stop
     *
     * @param view
     */
    void stop(T view);


    /**
     * pause
     *
     * @param view
     */
    void pause(T view);

    /**
     * player state
     *
     * @param view
     * @return boolean
     */
    boolean isPlaying(T view);


    /**
     * player prepare
     *
     * @param view
     */
    void prepare(T view);


    /**
     * player destroy
     *
     * @param view
     */
    void release(T view);

    /**
     * add a player listener
     */
    void addListener(PlayerListener listener);

    /**
     * remove a player listener, or all of them when null
     */
    void removeListener(PlayerListener listener);

}
