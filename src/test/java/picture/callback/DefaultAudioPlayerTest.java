/*
 * Walks the default audio player through its lifecycle on Robolectric's shadow media player.
 * Prepare and bind start playback and report ready, pause and play toggle isPlaying, playing to
 * the end reports end, and release drops the view's media player. Listener callbacks are recorded
 * in order.
 */
package picture.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.a;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import listener.PlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DefaultAudioPlayerTest {

    @Test
    public void playsPausesAndReleasesAMediaFile() {
        String path = "/sdcard/Music/song.mp3";
        // Registers a 1000 ms track with no preparation delay, without which the shadow player
        // cannot open this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> heard = new ArrayList<>();
        DefaultAudioPlayer player = new DefaultAudioPlayer();
        player.addListener(new PlayerListener() {
            @Override
            public void onPlayerReady() {
                heard.add("ready");
            }

            @Override
            public void onPlayerEnd() {
                heard.add("end");
            }

            @Override
            public void onPlayerError() {
                heard.add("error");
            }
        });
        a view = (a) player.createView(RuntimeEnvironment.getApplication());
        player.prepare(view);
        player.bindMedia(view, new LocalMedia(path));
        // Callbacks posted to the main looper only run when it is idled, so ready is heard here
        // and not at bind time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready"), heard);
        assertTrue(player.isPlaying(view));

        player.pause(view);
        assertFalse(player.isPlaying(view));
        player.play(view);
        // Advancing two seconds passes the 1000 ms duration, so completion fires and end is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("ready", "end"), heard);

        player.release(view);
        assertNull(view.getMediaPlayer());
        assertFalse(player.isPlaying(view));
    }
}
