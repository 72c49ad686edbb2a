package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.appsflyer.JsonMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.response.AdConfigResponse;
import ads.response.AdResponse;
import app.Statics;
import app.adconfig.AdConfigManager;
import app.adconfig.RemoteConfig;
import app.adconfig.SessionConfigHolder;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {

    @Test
    public void settingGettersAnswerFromTheAppAndRemoteConfig() {
        // With the stored key cleared, the getters fall back to defaults: an empty campaign, ratio
        // 0 and the given 7.
        Statics.clearHiddenKey(RuntimeEnvironment.getApplication());
        AnalyticsFacade facade = AnalyticsFacade.getInstance();
        assertEquals("", facade.getCampaign());               // nothing stored yet
        assertEquals(0f, facade.getRatio(), 0);
        assertEquals(7f, facade.getFloatSetting("speed", 7f), 0);

        // the new backend's config, as its server responses carry it
        AdResponse response = JsonMapper.getInstance().fromJson("{\"data\":{\"clickUrl\":\"campaign-1\",\"creative\":{\"flag\":{\"threshold\":30},"
                + "\"extras\":{\"music\":\"true\",\"sound\":1,\"speed\":\"1.5\",\"skin\":\"night\"}}}}", AdResponse.class);
        RemoteConfig.getInstance().applyResponse(response);
        SessionConfigHolder.getInstance().setConfig(response.data);
        // a first ad config that leaves the percentage out keeps its declared -1: the full 100 is shown
        AdConfigManager.getInstance().currentConfig = null;
        AdConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson("{\"enabled\":true}", AdConfigResponse.AdConfig.class), null);
        assertEquals(100f, facade.getProgress(), 0);
        // A later config with a timeout of 40 is what getProgress reports afterwards.
        AdConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson("{\"timeout\":40}", AdConfigResponse.AdConfig.class), null);
        AdConfigManager.getInstance().setSessionId("session-9");

        // The string "true" counts as true, and isFeatureEnabled reads the same extras.
        assertTrue(facade.getBooleanSetting("music", false));
        assertTrue(facade.getBooleanSetting("sound", false));   // a numeric flag 1
        assertTrue(facade.isFeatureEnabled("music"));
        // The string "1.5" is parsed as a float setting.
        assertEquals(1.5f, facade.getFloatSetting("speed", 7f), 0);
        assertEquals("night", facade.getStringSetting("skin", ""));
        // The ratio comes from flag.threshold (30) and the campaign from clickUrl.
        assertEquals(30f, facade.getRatio(), 0);
        assertEquals(40f, facade.getProgress(), 0);
        assertEquals("campaign-1", facade.getCampaign());
        assertEquals("session-9", facade.getSessionId());
    }

    @Test
    public void errorDialogShowsOverTheRunningGame() {
        // A running GameActivity gives the dialog a window to show over.
        Robolectric.buildActivity(GameActivity.class).setup();
        AnalyticsFacade.getInstance().showErrorDialog("Please update", false, "", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // the buttons' labels are hidden strings, so no button shows
        assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }
}
