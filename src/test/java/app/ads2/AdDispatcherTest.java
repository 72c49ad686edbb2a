package app.ads2;

import static org.junit.Assert.assertEquals;

import com.appsflyer.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.response.AdConfigResponse;
import app.adconfig.AdConfigManager;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {

    /** The game's side of the channel: takes events while it is ready. */
    static class Game extends AbstractLogDelegate {
        final List<String> got = new ArrayList<>();
        boolean ready;

        /**
         * Returning false refuses the message, and the dispatcher keeps it for a later replay;
         * true counts it as delivered.
         */
        @Override
        protected boolean dispatch(String eventTag, String message) {
            if (ready) {
                got.add(message);
            }
            return ready;
        }
    }

    @Test
    public void eventsReachTheDelegateRefusedOnesAreKeptAndReplayed() {
        Robolectric.buildActivity(GameActivity.class).setup();   // the game's activity makes the channel active
        // an ad config, as the server's would be applied: without one the consent check reads a hidden
        // preference key that holds a number (ClassCastException)
        AdConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson("{\"enabled\":true}", AdConfigResponse.AdConfig.class), null);
        Game game = new Game();
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        // Set before the stores, so the refusals below come from this delegate.
        dispatcher.setDelegate(game);

        dispatcher.storeBanner("[banner]");
        dispatcher.storeInterstitial("[creatives]");
        // The game is not ready, so both messages are refused and held.
        assertEquals(List.of(), game.got);

        game.ready = true;
        // Delivered straight to the now-ready delegate, ahead of the replay, so it lands first.
        dispatcher.canShowAd("{config}");
        dispatcher.replayPending();
        assertEquals("{config}", game.got.get(0));
        // Only the last two are fixed, in store order; messages held from earlier in the process
        // may be replayed ahead of them.
        assertEquals(List.of("[banner]", "[creatives]"), game.got.subList(game.got.size() - 2, game.got.size()));
    }
}
