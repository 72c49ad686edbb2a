/*
 * Plays audio through the view that createView builds, reaching its MediaPlayer for play, pause
 * and state checks. prepare attaches three callbacks. When the player is prepared it starts and
 * listeners get onPlayerReady. On completion the player is reset and listeners get onPlayerEnd. On
 * error listeners get onPlayerError. Listeners sit in a copy-on-write list, so adding or removing
 * one during a callback does not throw ConcurrentModificationException.
 */
package picture.callback;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.PlayerListener;

public class DefaultAudioPlayer implements AudioPlayerAdapter<com.luck.picture.lib.widget.a> {

    private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public View createView(Context context) {
        return new com.luck.picture.lib.widget.a(context);
    }

    @Override
    public void bindMedia(final com.luck.picture.lib.widget.a view, LocalMedia media) {
        // The looping flag comes from the shared selection config, not from the media item.
        view.getMediaPlayer().setLooping(PictureSelectionConfig.e().E0);
        view.a(media.c());
    }

    @Override
    public void stop(com.luck.picture.lib.widget.a view) {
        view.c();
    }

    @Override
    public void pause(com.luck.picture.lib.widget.a view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // A view without a player makes pause a no-op instead of throwing. play and isPlaying
        // guard the same way.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying(com.luck.picture.lib.widget.a view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    @Override
    public void prepare(final com.luck.picture.lib.widget.a view) {
        MediaPlayer mediaPlayer = view.b();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerReady();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // reset returns the player to its idle state. It needs a new data source and
                // another prepare before it can play again.
                mediaPlayer.reset();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerEnd();
                }
                view.a();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPlayerError();
                }
                // Returning false means MediaPlayer also calls the completion listener after an
                // error. Listeners therefore get onPlayerError and then onPlayerEnd, and the
                // player is reset.
                return false;
            }
        });
    }

    @Override
    public void release(com.luck.picture.lib.widget.a view) {
        view.c();
    }

    @Override
    public void play(com.luck.picture.lib.widget.a view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Adding the same listener twice is ignored, so each listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        // Passing null removes every listener. Any other value removes just that one.
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.clear();
        }
    }

}
