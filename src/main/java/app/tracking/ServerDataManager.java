/*
 * Requests ad data through AnalyticsTracker and turns each JSON reply into the JSON form that
 * AdDispatcher stores. fetchProducts leads to handleProductList, which builds waterfall entries
 * for storeBanner and indexes each record detail by id. fetchAll leads to handleTokenList, which
 * converts config entries into creatives for storeInterstitial. requestWithParams and
 * requestWithValue report through reportResult with a label taken from recordDetails, so only ids
 * loaded by an earlier product list get a specific label. getInstance lazily creates the single
 * shared instance.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

import app.ads2.AdDispatcher;
import app.events.EventListener;
import app.events.EventType;
import ads.response.ConfigResponse;
import ads.response.CreativeResponse;
import ads.response.WaterfallResponse;
import com.appsflyer.JsonMapper;
import messaging.AnalyticsTracker;
import model.ConfigData;
import model.EventData;
import model.ExtraData;
import model.RecordData;
import network.ResultListener;
import request.ListRequest;
import request.ParamRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ServerDataManager implements EventListener {
    private static ServerDataManager instance;

    public void onDataReceived(String data) {
    }
    public final String TAG = strings.StringDecoder.decode(new byte[]{}, "");
    /**
     * Filled only by handleProductList and read by the request callbacks; a later non-empty
     * product list replaces its contents wholesale.
     */
    private Map<Integer, RecordData.RecordDetail> recordDetails = new HashMap<>();

    private ServerDataManager() {
    }

    public static ServerDataManager getInstance() {
        if (instance == null) {
            instance = new ServerDataManager();
        }
        return instance;
    }

    @Override // app.events.EventListener
    public void onEvent(EventType eventType, Object event) {
    }

    private void handleProductList(String json) {
        List<RecordData.RecordDetail> list;
        RecordData recordData = (RecordData) JsonMapper.getInstance().fromJson(json, RecordData.class);
        // A non-zero code is treated as failure: its message is logged and nothing is stored.
        if (recordData.code != 0) {
            Log.e(this.TAG, recordData.message);
            return;
        }
        RecordData.RecordGroup recordGroup = recordData.data;
        // A missing or empty list returns before recordDetails is cleared, so earlier details stay
        // available.
        if (recordGroup == null || (list = recordGroup.details) == null || list.size() <= 0) {
            return;
        }
        ArrayList entries = new ArrayList();
        // Cleared only once a non-empty list is in hand. Duplicate ids keep the last detail, yet
        // each still adds its own waterfall entry.
        this.recordDetails.clear();
        for (int i = 0; i < list.size(); i++) {
            WaterfallResponse.WaterfallEntry waterfallEntry = new WaterfallResponse.WaterfallEntry();
            waterfallEntry.rank = list.get(i).id;
            waterfallEntry.items = list.get(i).items;
            waterfallEntry.timing = list.get(i).timing;
            entries.add(waterfallEntry);
            this.recordDetails.put(list.get(i).id, list.get(i));
        }
        AdDispatcher.getInstance().storeBanner(JsonMapper.getInstance().toJson(entries));
    }

    private void handleTokenList(String json) {
        List<ConfigData.ConfigEntry> list;
        ConfigData configData = (ConfigData) JsonMapper.getInstance().fromJson(json, ConfigData.class);
        if (configData.code != 0) {
            Log.e(this.TAG, configData.message);
            return;
        }
        List<ConfigData.ConfigEntry> data = configData.data;
        if (data == null || (list = data) == null) {
            return;
        }
        // An empty list still replaces the stored interstitial data with a fixed value, unlike a
        // missing list, which stores nothing.
        if (list.size() <= 0) {
            AdDispatcher.getInstance().storeInterstitial(strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < list.size(); i++) {
            ConfigData.ConfigEntry configEntry = list.get(i);
            CreativeResponse.Creative creative = new CreativeResponse.Creative();
            convert(configEntry, creative);
            linkedList.add(creative);
        }
        AdDispatcher.getInstance().storeInterstitial(JsonMapper.getInstance().toJson(linkedList));
    }

    /**
     * Converts one config entry, as forwarded by ServerEventHandler, into a creative for
     * storeFallback. Any parse or conversion error is printed, and nothing is stored.
     */
    public void handleSingle(String json) {
        try {
            ConfigData.ConfigEntry configEntry = JsonMapper.getInstance().fromJson(json, ConfigData.ConfigEntry.class);
            CreativeResponse.Creative creative = new CreativeResponse.Creative();
            convert(configEntry, creative);
            AdDispatcher.getInstance().storeFallback(JsonMapper.getInstance().toJson(creative));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(String data) {
        fetchAll();
    }

    public void reset() {
    }

    private void reportResult(int id, String json, String label) {
        // The reply code becomes version and the request id becomes limit. name carries the reply
        // message only when the code is non-zero: code 0 gives a result with no name, while code 5
        // gives one named with the message.
        ExtraData extraData = (ExtraData) JsonMapper.getInstance().fromJson(json, ExtraData.class);
        ConfigResponse.ConfigData result = new ConfigResponse.ConfigData();
        result.version = (int) extraData.code;
        result.path = label;
        result.limit = id;
        if (result.version != 0) {
            result.name = extraData.message;
        }
        AdDispatcher.getInstance().canShowAd(JsonMapper.getInstance().toJson(result));
    }

    /**
     * Copies fields from a config entry onto a creative. A nested detail, when present, supplies
     * durationSec from its id and body from getLabel. Priority 3, priority 4 and any other value
     * each pick their own fixed videoUrl. landingUrl is set only when the entry's item has a
     * non-empty value; otherwise the creative keeps what it had.
     */
    private void convert(ConfigData.ConfigEntry configEntry, CreativeResponse.Creative creative) {
        creative.adId = configEntry.id;
        RecordData.RecordDetail recordDetail = configEntry.detail;
        if (recordDetail != null) {
            creative.durationSec = recordDetail.id;
            creative.body = getLabel(recordDetail);
        }
        creative.ratio = configEntry.ratio;
        creative.trackingUrl = configEntry.name;
        int type = configEntry.priority;
        if (type == 3) {
            creative.videoUrl = strings.StringDecoder.decode(new byte[]{}, "");
        } else if (type == 4) {
            creative.videoUrl = strings.StringDecoder.decode(new byte[]{}, "");
        } else {
            creative.videoUrl = strings.StringDecoder.decode(new byte[]{}, "");
        }
        ConfigData.ConfigItem configItem = configEntry.item;
        if (configItem != null && !TextUtils.isEmpty(configItem.value)) {
            creative.landingUrl = configEntry.item.value;
        }
    }

    /**
     * Maps a detail's level to a fixed label. Levels 1, 2 and 4 each have their own label, and any
     * other level or a null detail gets the shared default, which is what an id missing from
     * recordDetails produces.
     */
    private String getLabel(RecordData.RecordDetail recordDetail) {
        if (recordDetail != null) {
            int kind = recordDetail.level;
            if (kind == 1) {
                return strings.StringDecoder.decode(new byte[]{}, "");
            }
            if (kind == 2) {
                return strings.StringDecoder.decode(new byte[]{}, "");
            }
            if (kind == 4) {
                return strings.StringDecoder.decode(new byte[]{}, "");
            }
        }
        return strings.StringDecoder.decode(new byte[]{}, "");
    }

    public void fetchProducts(List<Integer> list) {
        ListRequest listRequest = new ListRequest();
        List<String> linkedList = new LinkedList<>();
        // The request carries one fixed key, and the reply is handled only when its data is
        // non-empty.
        linkedList.add(strings.StringDecoder.decode(new byte[]{}, ""));
        listRequest.keys = linkedList;
        AnalyticsTracker.getInstance().track(strings.StringDecoder.decode(new byte[]{}, ""), listRequest, new ResultListener() {
            @Override
            public void onResult(EventData eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    ServerDataManager.this.handleProductList(eventPayload.data);
                }
            }
        });
    }

    public void requestWithParams(final int id, Map<String, String> params) {
        ParamRequest paramRequest = new ParamRequest();
        paramRequest.id = id;
        paramRequest.params = params;
        paramRequest.action = strings.StringDecoder.decode(new byte[]{}, "");
        AnalyticsTracker.getInstance().track(strings.StringDecoder.decode(new byte[]{}, ""), paramRequest, new ResultListener() {
            @Override
            public void onResult(EventData eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    // recordDetails is read when the reply arrives, not when the request is sent,
                    // so a product list that lands in between decides the label.
                    reportResult(id, eventPayload.data, getLabel(recordDetails.get(id)));
                }
            }
        });
    }

    public void requestWithValue(final int id, String value) {
        HashMap hashMap = new HashMap();
        // A null or empty value is replaced by a fixed default before it is sent under a single
        // fixed key.
        if (TextUtils.isEmpty(value)) {
            value = strings.StringDecoder.decode(new byte[]{}, "");
        }
        hashMap.put(strings.StringDecoder.decode(new byte[]{}, ""), value);
        ParamRequest paramRequest = new ParamRequest();
        paramRequest.id = id;
        paramRequest.params = hashMap;
        paramRequest.action = strings.StringDecoder.decode(new byte[]{}, "");
        AnalyticsTracker.getInstance().track(strings.StringDecoder.decode(new byte[]{}, ""), paramRequest, new ResultListener() {
            @Override
            public void onResult(EventData eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    reportResult(id, eventPayload.data, getLabel(recordDetails.get(id)));
                }
            }
        });
    }

    public void fetchAll() {
        ListRequest listRequest = new ListRequest();
        AnalyticsTracker.getInstance().track(strings.StringDecoder.decode(new byte[]{}, ""), listRequest, new ResultListener() {
            @Override
            public void onResult(EventData eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    ServerDataManager.this.handleTokenList(eventPayload.data);
                }
            }
        });
    }
}
