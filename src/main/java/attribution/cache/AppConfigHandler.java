/*
 * Turns server responses into ad data and sends device, metric, id and campaign reports. It is a
 * lazily created singleton, and register subscribes it to RESPONSE events. dispatch then routes
 * each event by its type string to one of four handlers. Each handler parses the JSON body and
 * passes the data, serialized again, to AdDispatcher: the creatives list, the banner data, the
 * waterfall entries or the config object. The report methods fill a model and hand it to
 * SessionManager.sendRequest. cachedList holds the most recent non-empty creatives list.
 */
package attribution.cache;

import android.util.Log;

import com.appsflyer.JsonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.model.CampaignReport;
import ad.model.DeviceReport;
import ad.model.IdReport;
import ad.model.MetricReport;
import ads.response.BannerResponse;
import ads.response.ConfigResponse;
import ads.response.CreativeResponse;
import ads.response.NetworkResponse;
import ads.response.WaterfallResponse;
import app.adconfig.RemoteConfig;
import app.ads2.AdDispatcher;
import app.session.SessionManager;
import db.ResponseEvent;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import com.google.gson.reflect.TypeToken;
import strings.StringDecoder;

public class AppConfigHandler implements EventListener {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static AppConfigHandler instance;
    private List<CreativeResponse.Creative> cachedList;

    /**
     * Any exception thrown while dispatching is caught and printed, so one bad response never
     * reaches the event bus. That includes a ClassCastException when data is not a ResponseEvent
     * and a NullPointerException from a null body or type. Event types other than RESPONSE are
     * ignored.
     */
    @Override
    public void onEvent(EventType eventType, Object data) {
        try {
            switch (eventType) {
                case RESPONSE:
                    dispatch((ResponseEvent) data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until this runs, no response ever reaches dispatch or the handlers.
     */
    public void register () {
        EventBus bus = EventBus.getInstance();
        bus.subscribe(this, EventType.RESPONSE);
    }

    private AppConfigHandler() {
    }

    /**
     * Returns null until handleCreative has seen a non-empty list. After that it returns the
     * parsed list object itself.
     */
    public List<CreativeResponse.Creative> getCachedList() {
        return cachedList;
    }

    public static AppConfigHandler getInstance() {
        if (instance == null) {
            instance = new AppConfigHandler();
        }
        return instance;
    }

    /**
     * Relies on a new DeviceReport already having a non-null data object, because it writes
     * batteryLevel into it directly.
     */
    public void reportDevice() {
        DeviceReport model = new DeviceReport();
        model.data.batteryLevel = 1;
        SessionManager.getInstance().sendRequest(model);
    }

    /**
     * A null parse result sends nothing. Malformed JSON throws inside the try and is only printed.
     * In both cases no request is made.
     */
    public void reportDeviceDetail(String deviceDetailJson) {
        try {
            DeviceReport.DeviceDetail deviceDetail = JsonMapper.getInstance().fromJson(deviceDetailJson, DeviceReport.DeviceDetail.class);
            if (deviceDetail != null) {
                DeviceReport model = new DeviceReport();
                model.data = deviceDetail;
                SessionManager.getInstance().sendRequest(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends fixed metric name, unit and source values with count set to value, the caller's extra
     * map and limit 0.
     */
    public void reportMetric(int value, Map<String, String> extraInfo) {
        String keyMetricName = StringDecoder.decode(new byte[]{}, "") + value;
        MetricReport model = new MetricReport();
        model.data.metricName = StringDecoder.decode(new byte[]{}, "");
        model.data.unit = StringDecoder.decode(new byte[]{}, "");
        model.data.count = value;
        model.data.extra = extraInfo;
        model.data.limit = 0;
        model.data.source = StringDecoder.decode(new byte[]{}, "");

        SessionManager.getInstance().sendRequest(model);
    }

    /**
     * Same as the other overload except that the caller's eventName becomes the metric name and no
     * extra map is set.
     */
    public void reportMetric(int value, String eventName) {
        MetricReport model = new MetricReport();
        model.data.metricName = eventName;
        model.data.unit = StringDecoder.decode(new byte[]{}, "");
        model.data.count = value;
        model.data.limit = 0;
        model.data.source = StringDecoder.decode(new byte[]{}, "");

        SessionManager.getInstance().sendRequest(model);
    }

    public void reportIds(List<Integer> ids) {
        // A null or empty list sends nothing.
        if (ids!=null && ids.size()>0) {
            IdReport model = new IdReport();
            model.data.ids = ids;
            SessionManager.getInstance().sendRequest(model);
        }
    }

    public void parseCampaigns(String campaignList) {
        try {
            // The TypeToken keeps the generic element type, so the elements come back as Campaign
            // objects rather than plain maps.
            ArrayList<CampaignReport.Campaign> campaigns = JsonMapper.getInstance().fromJson(campaignList, new TypeToken<ArrayList<CampaignReport.Campaign>>(){}.getType());
            if (campaigns!=null && campaigns.size()>0) {
                sendCampaigns(campaigns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the null and empty guard so callers can pass a list directly without going through
     * parseCampaigns.
     */
    public void sendCampaigns(List<CampaignReport.Campaign> campaigns) {
        if (campaigns!=null && campaigns.size()>0) {
            CampaignReport model = new CampaignReport();
            model.data.campaigns = campaigns;
            SessionManager.getInstance().sendRequest(model);
        }
    }

    private void ignoreEvent (ResponseEvent event) { }

    /**
     * Types are compared in order and the first match wins. A type matching none of them is
     * dropped. A null type throws here, and onEvent catches it.
     */
    private void dispatch(ResponseEvent event) {
        String type = event.type;
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleWaterfall(event);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleCreative(event);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleConfig(event);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            handleBanner(event);
        }
    }

    private void handleCreative(ResponseEvent event) {
        CreativeResponse response = JsonMapper.getInstance().fromJson(event.body, CreativeResponse.class);
        // A non-null error is only logged, and the AdDispatcher state is left as it was.
        if (response.error != null) {
            Log.e(TAG, response.error);
        } else if (response.data==null || response.data.creatives == null || response.data.creatives.size() <= 0) {
            // With no creatives, a fixed value is stored instead and cachedList keeps its previous
            // list.
            AdDispatcher.getInstance().storeInterstitial(StringDecoder.decode(new byte[]{}, ""));
        } else {
            AdDispatcher.getInstance().storeInterstitial(JsonMapper.getInstance().toJson(response.data.creatives));
            cachedList = response.data.creatives;
        }
    }

    /**
     * Nothing is stored when there is an error or the data is null.
     */
    private void handleBanner(ResponseEvent event) {
        BannerResponse response = (BannerResponse) JsonMapper.getInstance().fromJson(event.body, BannerResponse.class);
        if (response.error != null) {
            Log.e(TAG, response.error);
        } else if (response.data != null) {
            AdDispatcher.getInstance().storeFallback(JsonMapper.getInstance().toJson(response.data));
        }
    }

    private void handleWaterfall(ResponseEvent event) {
        WaterfallResponse response = (WaterfallResponse) JsonMapper.getInstance().fromJson(event.body, WaterfallResponse.class);
        if (response.error != null) {
            Log.e(TAG, response.error);
        } else if (response.data!=null && response.data.entries!=null && response.data.entries.size()>0) {
            List<WaterfallResponse.WaterfallEntry> entries = new ArrayList<>();

            // The network config is read once before the loop and applies to every entry.
            NetworkResponse.NetworkDetailsHolder networkInfo = RemoteConfig.getInstance().getNetworkConfig();

            for (int i=0; i<response.data.entries.size(); i++) {
                WaterfallResponse.WaterfallEntry entry = response.data.entries.get(i);

                // Replace the entry's id with the one mapped in the network config, if any
                if (networkInfo!=null) {
                    if (networkInfo.settings!=null) {
                        // The lookup key is the rank as a string, so rank 3 looks up "3". Entries
                        // without a mapping keep their current mappedId. The entry objects are
                        // changed in place, and their order is kept.
                        if (networkInfo.settings.idMap!=null && networkInfo.settings.idMap.get(""+entry.rank)!=null) {
                            entry.mappedId = networkInfo.settings.idMap.get(""+entry.rank);
                        }
                    }
                }
                entries.add(entry);
            }
            // The whole list is stored only after every entry has been checked.
            AdDispatcher.getInstance().storeBanner(JsonMapper.getInstance().toJson(entries));
        }
    }

    private void handleConfig(ResponseEvent event) {
        ConfigResponse response = (ConfigResponse) JsonMapper.getInstance().fromJson(event.body, ConfigResponse.class);
        if (response.error != null) {
            Log.e(TAG, response.error);
        } else if (response.data != null) {
            // Serialized config data goes to canShowAd only when there is no error and the data is
            // present.
            AdDispatcher.getInstance().canShowAd(JsonMapper.getInstance().toJson(response.data));
        }
    }
}
