package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AbstractLogDelegate;
import app.ads2.AdDispatcher;
import app.events.EventBus;
import app.events.EventType;
import app.tracking.ServerEventHandler;
import model.EventData;
import model.SettingsData;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * The same JSON is parsed twice, once into the typed flags and once as a raw JSONObject, and
     * both go to applyConfig.
     */
    private static void apply(String json) throws Exception {
        ConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson(json, SettingsData.SettingsFlags.class), new JSONObject(json));
    }

    @Test
    public void aServerConfigSetsConsentAndIsStoredAsFarAsItsHiddenNamesLet() throws Exception {
        // Messages the game's ad channel receives, in order.
        final List<String> game = new ArrayList<>();
        AdDispatcher.getInstance().setDelegate(new AbstractLogDelegate() {
            @Override
            protected boolean dispatch(String eventTag, String message) {
                // add returns true, so every message counts as dispatched.
                return game.add(message);
            }
        });
        ServerEventHandler.getInstance().register();   // as the start does with the old backend
        EventData event = new EventData();
        event.name = "settings";
        event.data = "{\"enabled\":true}";
        EventBus.getInstance().publish(EventType.SERVER_EVENT, event);
        assertNull(ConfigManager.getInstance().currentConfig); // its event names are hidden (only their hashes are kept)

        apply("{\"enabled\":true}");                      // what the handler hands on for a config event
        assertEquals(List.of("true"), game);              // the consent reaches the game's ad channel
        assertTrue(ConfigManager.getInstance().isEnabled());
        apply("{\"enabled\":false}");                     // a later one merges by hidden keys: no change
        assertTrue(ConfigManager.getInstance().isEnabled());

        // Only id, timestamp and extras are checked. The extras come back as JSON text with the
        // same content.
        SettingsData.SettingsRoot root = JsonMapper.getInstance().fromJson("{\"id\":\"app-7\",\"timestamp\":12,\"extras\":{\"a\":\"b\"}}",
                SettingsData.SettingsRoot.class);
        ConfigStore.getInstance().save(root);
        assertEquals("app-7", ConfigStore.getInstance().getAppId());
        assertEquals(12, ConfigStore.getInstance().getTimestamp());
        assertEquals("{\"a\":\"b\"}", ConfigStore.getInstance().getResponseJson());

        // the remote settings' file name and keys are hidden: nothing is saved, nothing loads
        RemoteConfig.getInstance().saveConfigJson("{\"data\":{\"push\":{\"id\":\"1\"}}}");
        // Both RemoteConfig classes, in config and in app.adconfig, get the same payload and must
        // both stay empty.
        app.adconfig.RemoteConfig.getInstance().persistConfig("{\"data\":{\"push\":{\"id\":\"1\"}}}");
        assertNull(RemoteConfig.getInstance().getConfig());
        assertNull(app.adconfig.RemoteConfig.getInstance().getAdConfig());
    }
}
