// Stand-in for PictureSelector's media player view: holds a MediaPlayer; b() makes it, a(path) prepares a file,
// c() releases it, a() clears what was drawn.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;
import java.io.UncheckedIOException;

public class a extends View {
    private MediaPlayer mediaPlayer;

    public a(Context context) {
        super(context);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaPlayer b() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public void a(String path) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mediaPlayer.prepareAsync();
    }

    public void c() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void a() {
        invalidate();
    }
}
