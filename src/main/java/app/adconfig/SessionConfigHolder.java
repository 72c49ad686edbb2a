/*
 * Keeps the latest session ad data in memory and copies its clickUrl into secure storage, so
 * getAppId has a value in a new process before any data arrives. The callback slot is only stored
 * and returned here.
 */
package app.adconfig;

import android.text.TextUtils;

import com.appsflyer.JsonMapper;
import com.appsflyer.AppState;

import strings.StringDecoder;
import app.util.AppUtils;

import ads.response.AdResponse;

public class SessionConfigHolder {
    private static SessionConfigHolder INSTANCE = new SessionConfigHolder();
    private AdResponse.AdData adConfig;
    private AdResponse.AdSettings callback = null;

    public static SessionConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setConfig(AdResponse.AdData adData) {
        this.adConfig = adData;
        // Only the first clickUrl is persisted; later configs update memory but never overwrite
        // the stored value. adData must be non-null whenever nothing has been stored yet.
        if (TextUtils.isEmpty(AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), ""))) {
            AppUtils.putSecureString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), adData.clickUrl);
        }
    }

    public AdResponse.AdSettings getCallback() {
        return this.callback;
    }

    public String getAppId() {
        AdResponse.AdData adData = this.adConfig;
        if (adData != null) {
            // When data is present, its clickUrl is returned even if null, without checking
            // storage.
            return adData.clickUrl;
        }
        return AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String getExtraJson() {
        if (this.adConfig != null && this.adConfig.extras != null) {
            return JsonMapper.getInstance().toJson(this.adConfig.extras);
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public String getChannelName() {
        AdResponse.AdData adData = this.adConfig;
        // Returns an empty string when no data has been set, otherwise the data's title.
        return adData != null ? getConfig().title : "";
    }

    public AdResponse.AdData getConfig() {
        return this.adConfig;
    }

    public void setCallback(AdResponse.AdSettings adSettings) {
        this.callback = adSettings;
    }
}
