/*
 * Keeps two ordered lists of ad units: a primary list, whose listener also carries a reward event,
 * and a secondary list. Each loader fills a list from maps or a JSON array, building one unit per
 * entry with a parsed weight and limit. On empty input or an error that escapes the loop, the list
 * gets a single default unit instead, and units are preloaded only when the SDK reports ready. A
 * show call picks one unit and otherwise hands off to the RewardedAdManager or
 * InterstitialAdManager singleton, and it may ask for every unit to be reloaded. Each list has one
 * forwarding listener that passes events to a settable callback and repeats that reload after a
 * close.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.ad.AdUtils;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads2.AdEvent;
import ads2.AdListener;
import ads2.AdListener2;
import ads2.SecondaryAd;
import adunits.AlternateAd;
import adunits.AlternateSecondaryAd;
import adunits.DefaultAd;
import adunits.DefaultSecondaryAd;
import strings.StringDecoder;

/**
 * There is one shared instance, reached through getInstance, since the constructor is private.
 */
public class AdManager {

    /**
     * Filled by the first getInstance call and returned unchanged by every later call.
     */
    private static AdManager instance;
    private final String key = StringDecoder.decode(new byte[]{}, "");
    /**
     * Primary units in priority order. The constructor creates this list empty, and only
     * initDefaults and the primary loaders replace its contents, so it stays empty until one of
     * them runs.
     */
    private List<AdEvent> primaryAds = null;
    /**
     * Set by showPrimaryAds when its pick asked for a reload. While it is true, every primary
     * close reloads the whole list again, and it is only recomputed by the next showPrimaryAds
     * call that finds units.
     */
    private boolean needsReload = false;
    /**
     * Attached to every primary unit the manager builds, so all of them report through one object
     * that forwards to primaryCallback.
     */
    private AdListener2 primaryListener;
    /**
     * Receiver set through setPrimaryCallback; while it is null, primary events are dropped after
     * any reload they trigger.
     */
    private AdListener2 primaryCallback;
    /**
     * Secondary units in priority order, with the same lifecycle as primaryAds.
     */
    private List<SecondaryAd> secondaryAds = null;
    /**
     * Secondary counterpart of needsReload, set only by showSecondaryAds.
     */
    private boolean secondaryNeedsReload = false;
    private AdListener secondaryListener;
    private AdListener secondaryCallback;

    /**
     * Second chance after the main pass of showPrimaryAds picked nothing. It takes the first unit
     * whose isReady holds, which is a different test from the canShow used by the main pass, and
     * hands the scene to RewardedAdManager when no unit qualifies.
     */
    private void showPrimaryFallback(Activity activity, String scene) {
        boolean shown = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            for (int i = 0; i < primaryAds.size(); i++) {
                AdEvent ad = primaryAds.get(i);
                if (ad.isReady()) {
                    shown = true;
                    ad.show(activity, scene);
                    break;
                }
            }
        }
        if (!shown) {
            RewardedAdManager.getInstance().showAd(activity, scene);
        }
    }

    /**
     * Lazily creates the shared manager on first use; later calls return the same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called after each secondary close. It does nothing unless the last non-empty
     * showSecondaryAds set secondaryNeedsReload, and then it reloads every unit, not only the one
     * that closed.
     */
    private void reloadSecondaryIfNeeded() {
        if (!secondaryNeedsReload) return;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                SecondaryAd ad = secondaryAds.get(i);
                ad.reload();
            }
        }
    }

    /**
     * Builds both lists empty together with the two forwarding listeners. No unit exists until
     * initDefaults or a loader runs, so until then the show and ready checks defer to the
     * singletons.
     */
    private AdManager() {
        primaryAds = new ArrayList<>();
        // Each method reads the callback at event time, so a callback set after the units were
        // built still receives their events.
        primaryListener = new AdListener2() {
            @Override
            public void onAdShown(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdShown(ad);
                }
            }

            @Override
            public void onAdClosed(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdClosed(ad);
                }
                // The callback sees the close before any reload starts.
                reloadPrimaryIfNeeded();
            }

            @Override
            public void onAdFailed(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdFailed(ad);
                }
            }

            @Override
            public void onAdClicked(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdClicked(ad);
                }
            }

            @Override
            public void onAdLoaded(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdLoaded(ad);
                }
            }

            @Override
            public void onAdRewarded(AdEvent ad) {
                if (getPrimaryCallback() != null) {
                    getPrimaryCallback().onAdRewarded(ad);
                }
            }
        };

        secondaryAds = new ArrayList<>();
        // Same forwarding as the primary listener, without a reward event.
        secondaryListener = new AdListener() {
            @Override
            public void onAdClosed(SecondaryAd ad) {
                if (getSecondaryCallback() != null) {
                    getSecondaryCallback().onAdClosed(ad);
                }
                reloadSecondaryIfNeeded();
            }

            @Override
            public void onAdShown(SecondaryAd ad) {
                if (getSecondaryCallback() != null) {
                    getSecondaryCallback().onAdShown(ad);
                }
            }

            @Override
            public void onAdFailed(SecondaryAd ad) {
                if (getSecondaryCallback() != null) {
                    getSecondaryCallback().onAdFailed(ad);
                }
            }

            @Override
            public void onAdLoaded(SecondaryAd ad) {
                if (getSecondaryCallback() != null) {
                    getSecondaryCallback().onAdLoaded(ad);
                }
            }

            @Override
            public void onAdClicked(SecondaryAd ad) {
                if (getSecondaryCallback() != null) {
                    getSecondaryCallback().onAdClicked(ad);
                }
            }
        };
    }

    /**
     * Gates preloading in the loaders. Units built while this is false stay unloaded until a later
     * reload reaches them.
     */
    private boolean isReady() {
        return AdUtils.isSdkReady();
    }

    public AdListener getSecondaryCallback() {
        return secondaryCallback;
    }

    /**
     * Secondary counterpart of showPrimaryFallback: the first unit passing isReady is shown,
     * otherwise InterstitialAdManager takes the scene.
     */
    private void showSecondaryFallback(Activity activity, String scene) {
        boolean shown = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                SecondaryAd ad = secondaryAds.get(i);
                if (ad.isReady()) {
                    shown = true;
                    ad.show(activity, scene);
                    break;
                }
            }
        }
        if (!shown) {
            InterstitialAdManager.getInstance().showAd(activity, scene);
        }
    }

    /**
     * Replaces the receiver for primary events; passing null silences them from then on.
     */
    public void setPrimaryCallback(AdListener2 callback) {
        this.primaryCallback = callback;
    }

    /**
     * Resets each list to a single default unit wired to its listener. Unlike the loaders it never
     * preloads, so these units start unloaded.
     */
    public void initDefaults() {
        primaryAds.clear();
        AdEvent defaultAd = new DefaultAd(AdUtils.getApplication(), StringDecoder.decode(new byte[]{}, ""));
        defaultAd.setListener(primaryListener);
        primaryAds.add(defaultAd);

        secondaryAds.clear();
        SecondaryAd defaultSec = new DefaultSecondaryAd(AdUtils.getApplication(), StringDecoder.decode(new byte[]{}, ""));
        defaultSec.setListener(secondaryListener);
        secondaryAds.add(defaultSec);

    }

    public AdListener2 getPrimaryCallback() {
        return primaryCallback;
    }

    public void setSecondaryCallback(AdListener callback) {
        this.secondaryCallback = callback;
    }

    /**
     * Rebuilds the primary list from network maps, one unit per map in input order, then preloads
     * all of them if the SDK is ready. A null or empty list, or any exception escaping the
     * per-entry handling, leaves exactly one default unit instead.
     */
    public void loadPrimaryConfig(List<Map<String, Object>> networks) {
        String defaultNet = StringDecoder.decode(new byte[]{}, "");
        try {
            // The list is cleared only once the input is known to be non-empty. An exception
            // midway through the loop still discards the units already added, in favour of the
            // outer catch's single default.
            if (networks != null && networks.size() > 0) {
                primaryAds.clear();
                for (int i = 0; i < networks.size(); i++) {
                    Map<String, Object> p = networks.get(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int weight = -1;
                    int limit = -1;
                    // A failure in here, such as a network value that is not a String or a null
                    // map, is only logged. The entry is still added with whatever was read before
                    // the failure, so a bad map yields a unit with the starting network and a
                    // weight and limit of -1.
                    try {
                        network = (String) p.get(StringDecoder.decode(new byte[]{}, ""));
                        Object wObj = p.get(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wStr = wObj.toString();
                            try {
                                // Numeric text is read as a double and truncated toward zero, so 3
                                // and "3.9" both give 3 and "-2.5" gives -2. Text that does not
                                // parse leaves -1, and values beyond int range saturate at
                                // Integer.MAX_VALUE or Integer.MIN_VALUE.
                                weight = (int) Double.parseDouble(wStr);
                            } catch (Exception e) {
                                weight = -1;
                            }
                        }
                        Object lObj = p.get(StringDecoder.decode(new byte[]{90, 92, 11, 20, 105, 5, 89, 70, 10, 16}, ""));
                        if (lObj != null) {
                            String lStr = lObj.toString();
                            try {
                                // Parsed the same way as the weight; an absent key also leaves -1.
                                limit = (int) Double.parseDouble(lStr);
                            } catch (Exception e) {
                                limit = -1;
                            }
                        }
                        // summary text is built but not used
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(network);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(weight);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(limit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // TextUtils.equals accepts a null network without throwing. Only the second
                    // match builds an AlternateAd; the first match and every other value build a
                    // DefaultAd, so an unrecognised network still yields a unit.
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultAd ad = new DefaultAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    } else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AlternateAd ad = new AlternateAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    } else {
                        DefaultAd ad = new DefaultAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    }
                }
            } else {
                primaryAds.clear();
                // Reached for null or empty input; this single unit gets no weight or limit set.
                AdEvent ad = new DefaultAd(AdUtils.getApplication(), defaultNet);
                ad.setListener(primaryListener);
                primaryAds.add(ad);
            }
        } catch (Exception e) {
            // Any exception that escapes the per-entry catch, for example from a unit constructor,
            // discards the partial list.
            primaryAds.clear();
            AdEvent ad = new DefaultAd(AdUtils.getApplication(), defaultNet);
            ad.setListener(primaryListener);
            primaryAds.add(ad);
        }

        // Runs after the list is final, so a fallback default unit is preloaded too.
        if (isReady()) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    AdEvent ad = primaryAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Called after each primary close; reloads the whole list, but only when the last non-empty
     * showPrimaryAds set needsReload.
     */
    private void reloadPrimaryIfNeeded() {
        if (!needsReload) return;
        if (primaryAds != null && primaryAds.size() > 0) {
            for (int i = 0; i < primaryAds.size(); i++) {
                AdEvent ad = primaryAds.get(i);
                ad.reload();
            }
        }
    }

    /**
     * Same procedure and fallbacks as loadPrimaryConfig, reading each entry from a JSON array
     * instead of a map.
     */
    public void loadPrimaryFromJson(JSONArray arr) {
        String defaultNet = StringDecoder.decode(new byte[]{}, "");
        try {
            if (arr != null && arr.length() > 0) {
                primaryAds.clear();
                for (int i = 0; i < arr.length(); i++) {
                    // optJSONObject gives null for an element that is not an object. The next opt
                    // then throws inside the per-entry try, so such an element becomes a unit with
                    // the starting network and a weight and limit of -1.
                    JSONObject obj = arr.optJSONObject(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int weight = -1;
                    int limit = -1;
                    try {
                        // opt returns null for an absent key, so a missing network sets null here
                        // rather than keeping the starting value.
                        network = (String) obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object wObj = obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wStr = wObj.toString();
                            try {
                                weight = (int) Double.parseDouble(wStr);
                            } catch (Exception e) {
                                weight = -1;
                            }
                        }
                        Object lObj = obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (lObj != null) {
                            String lStr = lObj.toString();
                            try {
                                limit = (int) Double.parseDouble(lStr);
                            } catch (Exception e) {
                                limit = -1;
                            }
                        }
                        // summary text is built but not used
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(network);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(weight);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(limit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same class choice as in loadPrimaryConfig: only the second match builds an
                    // AlternateAd.
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultAd ad = new DefaultAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    } else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AlternateAd ad = new AlternateAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    } else {
                        DefaultAd ad = new DefaultAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(primaryListener);
                        primaryAds.add(ad);
                    }
                }
            } else {
                primaryAds.clear();
                AdEvent ad = new DefaultAd(AdUtils.getApplication(), defaultNet);
                ad.setListener(primaryListener);
                primaryAds.add(ad);
            }
        } catch (Exception e) {
            primaryAds.clear();
            AdEvent ad = new DefaultAd(AdUtils.getApplication(), defaultNet);
            ad.setListener(primaryListener);
            primaryAds.add(ad);
        }

        if (isReady()) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    AdEvent ad = primaryAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Secondary counterpart of loadPrimaryFromJson. It builds DefaultSecondaryAd or
     * AlternateSecondaryAd units wired to secondaryListener and has the same parsing and
     * fallbacks.
     */
    public void loadSecondaryFromJson(JSONArray arr) {
        String defaultNet = StringDecoder.decode(new byte[]{}, "");
        try {
            if (arr != null && arr.length() > 0) {
                secondaryAds.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int weight = -1;
                    int limit = -1;
                    try {
                        network = (String) obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object wObj = obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wStr = wObj.toString();
                            try {
                                weight = (int) Double.parseDouble(wStr);
                            } catch (Exception e) {
                                weight = -1;
                            }
                        }
                        Object lObj = obj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (lObj != null) {
                            String lStr = lObj.toString();
                            try {
                                limit = (int) Double.parseDouble(lStr);
                            } catch (Exception e) {
                                limit = -1;
                            }
                        }
                        // summary text is built but not used
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(network);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(weight);
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        sb.append(limit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultSecondaryAd ad = new DefaultSecondaryAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(secondaryListener);
                        secondaryAds.add(ad);
                    } else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AlternateSecondaryAd ad = new AlternateSecondaryAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(secondaryListener);
                        secondaryAds.add(ad);
                    } else {
                        DefaultSecondaryAd ad = new DefaultSecondaryAd(AdUtils.getApplication(), network);
                        ad.setWeight(weight);
                        ad.setLimit(limit);
                        ad.setListener(secondaryListener);
                        secondaryAds.add(ad);
                    }
                }
            } else {
                // Null or empty input leaves one default secondary unit, with no weight or limit
                // set.
                secondaryAds.clear();
                SecondaryAd ad = new DefaultSecondaryAd(AdUtils.getApplication(), defaultNet);
                ad.setListener(secondaryListener);
                secondaryAds.add(ad);
            }
        } catch (Exception e) {
            secondaryAds.clear();
            SecondaryAd ad = new DefaultSecondaryAd(AdUtils.getApplication(), defaultNet);
            ad.setListener(secondaryListener);
            secondaryAds.add(ad);
        }

        // The same SDK-ready gate as in the primary loaders.
        if (isReady()) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    SecondaryAd ad = secondaryAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Once ready is true the condition keeps it true, so the result is true if any unit reports
     * isReady. For example, units [not ready, ready, not ready] give true. Only an empty list
     * defers to RewardedAdManager for the scene.
     */
    public boolean canShowPrimary(String scene) {
        boolean ready = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            for (int i = 0; i < primaryAds.size(); i++) {
                AdEvent ad = primaryAds.get(i);
                if (ad.isReady() || ready) {
                    ready = true;
                } else {
                    ready = false;
                }
            }
        } else {
            ready = RewardedAdManager.getInstance().isAdReady(scene);
        }
        return ready;
    }

    /**
     * Shows one primary unit for the scene and decides whether to reload the whole list
     * afterwards. With a single unit it tests isReady and always reloads. With more units it walks
     * the list once using canShow, and any skipped unit that is not loaded forces a reload.
     */
    public void showPrimaryAds(Activity activity, String scene) {
        boolean shown = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            boolean shouldPreload = false;
            int total = primaryAds.size();
            if (total == 1) {
                AdEvent ad = primaryAds.get(0);
                if (ad.isReady()) {
                    shown = true;
                    ad.show(activity, scene);
                }
                shouldPreload = true;
            } else {
                // the first ad that may be shown wins; the rest decide whether to reload
                for (int i = 0; i < total; i++) {
                    AdEvent ad = primaryAds.get(i);
                    if (ad.canShow()) {
                        // Picking the final unit forces a reload only when that unit is marked
                        // last resort. With three units where the first is not loaded and the
                        // second passes canShow, the first has already set shouldPreload, so all
                        // three reload after the second is shown.
                        if (ad.isLastResort() && i == total - 1) {
                            shouldPreload = true;
                        }
                        shown = true;
                        ad.show(activity, scene);
                        break;
                    } else {
                        // Reaching the final unit without a pick also forces a reload, so a pass
                        // that shows nothing always refreshes the list.
                        if (!ad.isLoaded() || i == total - 1) {
                            shouldPreload = true;
                        }
                    }
                }
            }

            // The fallback tests isReady, which can pass where canShow failed, before it hands off
            // to RewardedAdManager.
            if (!shown) {
                showPrimaryFallback(activity, scene);
            }

            // Recomputed on every non-empty show, so closes follow only the decision of the most
            // recent show. The flag is set before the reloads are started.
            needsReload = false;
            if (shouldPreload) {
                needsReload = true;
                for (int i = 0; i < primaryAds.size(); i++) {
                    AdEvent ad = primaryAds.get(i);
                    ad.reload();
                }
            }
        } else {
            // Only an empty list reaches here, which happens before initDefaults or any loader has
            // run.
            RewardedAdManager.getInstance().showAd(activity, scene);
        }
    }

    /**
     * Secondary counterpart of showPrimaryAds, with the same choice and reload rules, ending at
     * InterstitialAdManager.
     */
    public void showSecondaryAds(Activity activity, String scene) {
        boolean shown = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            boolean shouldPreload = false;
            int total = secondaryAds.size();
            if (total == 1) {
                SecondaryAd ad = secondaryAds.get(0);
                if (ad.isReady()) {
                    shown = true;
                    ad.show(activity, scene);
                }
                shouldPreload = true;
            } else {
                // the first ad that may be shown wins; the rest decide whether to reload
                for (int i = 0; i < total; i++) {
                    SecondaryAd ad = secondaryAds.get(i);
                    if (ad.canShow()) {
                        if (ad.isLastResort() && i == total - 1) {
                            shouldPreload = true;
                        }
                        shown = true;
                        ad.show(activity, scene);
                        break;
                    } else {
                        if (!ad.isLoaded() || i == total - 1) {
                            shouldPreload = true;
                        }
                    }
                }
            }

            // Falls back to the first unit passing isReady, then to InterstitialAdManager.
            if (!shown) {
                showSecondaryFallback(activity, scene);
            }

            // Governs whether the following secondary closes reload the whole list again.
            secondaryNeedsReload = false;
            if (shouldPreload) {
                secondaryNeedsReload = true;
                for (int i = 0; i < secondaryAds.size(); i++) {
                    SecondaryAd ad = secondaryAds.get(i);
                    ad.reload();
                }
            }
        } else {
            InterstitialAdManager.getInstance().showAd(activity, scene);
        }
    }

    /**
     * The same any-unit-ready test as canShowPrimary; it defers to InterstitialAdManager only when
     * the list is empty.
     */
    public boolean canShowSecondary(String scene) {
        boolean ready = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                SecondaryAd ad = secondaryAds.get(i);
                if (ad.isReady() || ready) {
                    ready = true;
                } else {
                    ready = false;
                }
            }
        } else {
            ready = InterstitialAdManager.getInstance().isReady(scene);
        }
        return ready;
    }
}
