/*
 * Static bridge methods that forward requests to ad, analytics, tracking, vibration and network
 * helpers. Most ad and reporting calls wrap their work in a Runnable posted to AppState's handler,
 * so the method returns before the work runs and gives back no result. Readiness checks and
 * settings getters instead call straight through on the caller's thread and return the answer.
 * Methods that take an Object callback compute a value and pass it to LayaAir's
 * ExportJavaFunction.CallBackToJS rather than returning it. Shared state lives in the AdFacade,
 * AnalyticsFacade and AdActivityTracker singletons; the only field here is the log tag.
 */
package app.ads2;

import android.text.TextUtils;
import android.util.Log;

import app.ads.AdController;
import app.device.AppTracker;
import app.device.PrefsReader;
import app.launcher.AnalyticsFacade;
import strings.StringDecoder;
import app.http.NetworkReporter;
import app.util.AppInfo;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.LaunchOverlay;
import app.util.VibrateUtil;

import com.appsflyer.BuildFlags;
import com.appsflyer.AppsFlyerCore;
import com.appsflyer.j_2;
import com.appsflyer.EventSender;
import com.appsflyer.AppState;
import com.appsflyer.ad.AdFacade;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.cocos2dx.javascript.UAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
	
	/**
	 * Tag used for Log.e calls in this class, also handed to other classes in the package through
	 * getLogTag().
	 */
	private static String logTag = StringDecoder.decode(new byte[] { }, "");

	public static void trackEvent(String eventName) {
		StringDecoder.decode(new byte[] { }, "");
		// Runs synchronously on the caller's thread, unlike the ad methods below that post to the
		// handler.
		AnalyticsFacade.getInstance().sendScreen(eventName);
	}
	
	public static void setIntValue(int intValue, String stringValue) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + intValue;
		try {
			// Any exception from the analytics call is printed and swallowed, so a failure never
			// propagates back to the caller.
			AnalyticsFacade.getInstance().sendEventValue(intValue, stringValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setStringValue(String key, String value) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + key + StringDecoder.decode(new byte[] { }, "") + value;
		AnalyticsFacade.getInstance().setUserProperty(key, value);
	}
	
	public static void trackMapEvent(String key, Map<String, Object> value) {
		// Same as configureTracking with the flag fixed to false.
		configureTracking(key, value, false);
	}
	
	public static void setMapValue(final int eventId, final String jsonMap) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + eventId;
        try {
            // A null result from parsing and an empty map are treated alike: both skip
            // sendEventMap and log the raw JSON as an error.
            Map<String, String> map = AppUtils.parseJsonToMap(jsonMap);
            if (map != null && !map.isEmpty()) {
                AnalyticsFacade.getInstance().sendEventMap(eventId, map);
            } else {
                Log.e(JsBridge.logTag, StringDecoder.decode(new byte[] { }, "" ) + jsonMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void trackAdWithSize(String data, int x, int y, int w, int h) {
		StringDecoder.decode(new byte[] { }, "");
		// The arguments are captured by the Runnable and used only when the handler runs it, so
		// the icon appears after this method has returned.
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().showOkSpinIcon(data, x, y, w, h);
			}
		});
	}
	
	public static void sendMapEvent(String name, Map<String, String> params) {
		StringDecoder.decode(new byte[] { }, "");
		// A null map is dropped silently here; a non-null one is posted, even if it is empty.
		if (params != null) {
			AppState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					NetworkReporter.logEventWithParams(AppState.getApplication(), name, params);
				}
			});
		}
	}
	
	public static void trackAdLoad(String data) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
		AppState.getHandler().post(new Runnable() { @Override public void run() { AdFacade.getInstance().hideCashCatIcon(data); } });
	}
	
	public static void trackAdPlacement(String data, int x, int y, int w, int h) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().showMediationIcon(data, x, y, w, h);
			}
		});
	}
	
	public static void trackAdFull(String data, int x, int y, int w, int h, boolean flag) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().showAdFlyIcon(data, x, y, w, h, flag);
			}
		});
	}
	
	public static void trackAdError(String data) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() { @Override public void run() { AdFacade.getInstance().pauseIconAd(data); } });
	}

	public static void trackAdClick(String data) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() { @Override public void run() { AdFacade.getInstance().consumeOkSpinOrder(data); } });
	}
	
	public static void logBoolean(boolean value) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + value;
	}
	
	public static boolean checkFlag(String data) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
		// A synchronous query: the readiness answer comes straight from AdFacade, with no handler
		// hop.
		boolean result = AdFacade.getInstance().isOkSpinIconReady(data);
		String logResult = StringDecoder.decode(new byte[] { }, "" ) + result;
		return result;
	}
	
	public static void setBoolValue(String key, boolean value) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() { @Override public void run() { AdFacade.getInstance().setRewardEnabled(key, value); } });
	}
	
	public static void setStringValueWithKey(int eventId, String key, String value) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + eventId;
		try {
			AnalyticsFacade.getInstance().recordEvent(eventId, key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setEventInts(String eventIdsJson) {
		StringDecoder.decode(new byte[] { }, "");
		// The list starts empty, so a parse failure still leaves a valid list for setEventIds
		// below.
		List<Integer> eventIds = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(eventIdsJson);
			JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[] { 5, 12, 93, 81, 59, 80, 2, 16 }, ""));
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be an Integer. For [3, 7] the list becomes [3, 7]. For [3,
				// 2.5, 7], get returns a Double for the second element, so the cast throws. The
				// catch then leaves the list as [3].
				eventIds.add((Integer) jsonArray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called on every path, including after a parse or cast failure, with whatever ids were
		// collected up to that point.
		AnalyticsFacade.getInstance().setEventIds(eventIds);
	}

	public static void loadAd(final String placement) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().isAdLoaded(placement);
			}
		});
	}

	public static void hideAd(final String placement) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().stopIconAd(placement);
			}
		});
	}

	public static void sendAdClick(String placement) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().resumeIconAd(placement);
			}
		});
	}

	public static void sendAdImpression(String placement) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().hideOkSpinIcon(placement);
			}
		});
	}

	public static void resetAd(String placement) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().openOkSpinInteractive(placement);
			}
		});
	}

	public static void removeAdWithPlacement(String placement) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().loadOkSpinIcon(placement);
			}
		});
	}

	public static void netOptControl(final int ctrl) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + ctrl;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The build flag is read when the task runs, not when it is posted. With the flag
				// off, ctrl is ignored.
				if (BuildFlags.netOptEnabled()) {
					NetOptCtrl.getInstance().netOptCtrl(ctrl);
				}
			}
		});
	}

	public static void openUrl(final String url) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				NetworkReporter.logMessage(AppState.getApplication(), url);
			}
		});
	}

	public static void setCustomerUserId(final String placement) {
		StringDecoder.decode(new byte[] { }, "");
		// Called directly on the caller's thread; nothing is posted.
		AdFacade.getInstance().logRewardedRequest(placement);
	}

	public static void confirmAd(String placement) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().loadRewardAd(placement);
			}
		});
	}

	public static void enableAndRestart(String key) {
		StringDecoder.decode(new byte[] { }, "");
		// Set synchronously, before the delayed task is posted, so the flag is already true when
		// that task runs.
		AdActivityTracker.getInstance().active = true;
		// The task runs about 10 ms later. It detaches the launch overlay, replays the pending
		// work held by AdDispatcher, and then reports the resume, in that order.
		AppState.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LaunchOverlay.getInstance().detach();
				AdDispatcher.getInstance().replayPending();
				AnalyticsFacade.getInstance().trackAppResume();
			}
		}, 10L);
	}
	
	public static void initSdk() {
		// Posts a cancel of any running vibration through VibrateUtil.
		AppState.getHandler().post(new Runnable() { @Override public void run() { VibrateUtil.cancelVibration(AppState.getApplication()); } });
	}

	public static void initAds() {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().init(AppState.getApplication());
			}
		});
	}

	static String getLogTag() {
		return logTag;
	}
	
	public static String getSdkVersion() {
		StringDecoder.decode(new byte[] { }, "");
		return app.util2.DeviceInfo.getAndroidId();
	}
	
	public static void clearSettings() {
		StringDecoder.decode(new byte[] { }, "");
		AnalyticsFacade.getInstance().resetSession();
	}
	
	public static void callbackAndShowAd(Object callback, String key) {
		StringDecoder.decode(new byte[] { }, "");
		// The interstitial request is logged before the readiness check, so it is recorded even
		// when no ad is ready.
		AdFacade.getInstance().logInterstitialRequest(key);
		boolean adReady = AdFacade.getInstance().isAdLoaded(key);
		// JS receives the readiness value synchronously, before the show task has even been
		// posted.
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), adReady);
		// The rewarded ad is shown only when ready, and later, from the handler.
		if (adReady) {
			AppState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					AdFacade.getInstance().showRewardedAd(key);
				}
			});
		}
	}
	
	public static void setDeepLink(String value) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + value;
		AnalyticsFacade.getInstance().logMessage(value);
	}

	public static void trackEventSimple(String data) {
		// Delegates with the flag fixed to false.
		trackBoolEvent(data, false);
	}

	public static void noOp(String placement) {
	}

	public static String getSessionId() {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + PrefsReader.getStoredId();
		// The stored id from PrefsReader is returned as-is.
		return PrefsReader.getStoredId();
	}

	public static boolean isAdLoaded(String placement) {
		StringDecoder.decode(new byte[] { }, "");
		// Asks isInterstitialReady, whereas canShowAd and tryLoadAd ask AdFacade.isAdLoaded; the
		// two checks may disagree for the same placement.
		return AdFacade.getInstance().isInterstitialReady(placement);
	}

	public static boolean tryLoadAd(String placement) {
		StringDecoder.decode(new byte[] { }, "");
		AdFacade.getInstance().logInterstitialRequest(placement);
		// The readiness check runs on the caller's thread at call time; only the showing is
		// deferred.
		if (AdFacade.getInstance().isAdLoaded(placement)) {
			AppState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					AdFacade.getInstance().showRewardedAd(placement);
				}
			});
			// True means the show was posted, not that the ad has already been displayed.
			return true;
		} else {
			return false;
		}
	}

	public static boolean canShowAd(String placement) {
		StringDecoder.decode(new byte[] { }, "");
		return AdFacade.getInstance().isAdLoaded(placement);
	}

	public static void showAdSized(final String key, final int x, final int y, final int w, final int h) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + key;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().showFlatAdsIcon(key, x, y, w, h);
			}
		});
	}

	public static void showAdAt(final String key, final int x, final int y, final int w, final int h) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + key;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().showCashCatIcon(key, x, y, w, h);
			}
		});
	}

	public static void showAdWithSize(String placement, int x, int y, int w, int h) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The current activity is read inside the task, so it is whatever activity
				// AdActivityTracker holds when the handler runs the task, not at call time.
				AdFacade.getInstance().showIconAd(AdActivityTracker.getInstance().getCurrentActivity(), placement, x, y, w, h);
			}
		});
	}

	public static void dismissAd(final String key) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + key;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().hideAdFlyIcon(key);
			}
		});
	}

	public static void cancelAd(final String placement) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdFacade.getInstance().logAndShowRewardedAd(placement);
			}
		});
	}

	public static void showAdIfReady(final String placement) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Both gates are evaluated inside the posted task, so they use the progress and
				// last-ad time at run time.
				if (!AppUtils.isSampled(AnalyticsFacade.getInstance().getProgress())) {
					JsBridge.getLogTag();
					StringDecoder.decode(new byte[] { }, "");
					return;
				}
				// skip while the interval since the last ad has not passed yet
				if (new Date().getTime() - AdController.getInstance().getLastAdTime() < AnalyticsFacade.getInstance().getRatio() * 1000.0F) {
					JsBridge.getLogTag();
					StringDecoder.decode(new byte[] { }, "");
					return;
				}
				// Reached only when both gates pass. For example, with a ratio of 30 and the last
				// ad shown 45000 ms ago, 45000 is not below 30000, so the interstitial is
				// requested.
				AdFacade.getInstance().showInterstitial(placement);
			}
		});
	}
	
	public static void sendTrackingPayload(final String key, final String value) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				NetworkReporter.logEvent(AppState.getApplication(), key, value);
			}
		});
	}
	
	public static void callbackCountry(Object callback) {
		StringDecoder.decode(new byte[] { }, "");
		String countryCode = getCountryCode();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), countryCode);
	}
	
	public static float getThreshold() {
		StringDecoder.decode(new byte[] { }, "");
		return AnalyticsFacade.getInstance().getTotalTime();
	}

	public static String getInstallReferrer() {
		StringDecoder.decode(new byte[] { }, "");
		return app.util2.DeviceInfo.getDeviceId();
	}
	
	public static void sendTrackingMapWithCode(final String key, Map<String, String> params, int code) {
		StringDecoder.decode(new byte[] { }, "");
		// A null map drops the event without logging; trackMappedEventWithCount never passes null
		// here.
		if (params != null) {
			AppState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					NetworkReporter.logEventWithValue(AppState.getApplication(), key, params, code);
				}
			});
		}
	}

	public static void trackMappedEventWithCount(String key, String jsonString, int count) {
		StringDecoder.decode(new byte[] { }, "");
		// The parse may return null for unparseable JSON.
		Map<String, String> params = AppUtils.parseJsonToMap(jsonString);
		if (params == null) {
			// Substituting an empty map keeps the event: it is still sent with the count but no
			// parameters, instead of being dropped.
			params = new HashMap<String, String>();
		}
		sendTrackingMapWithCode(key, params, count);
	}

	public static boolean hasSetting(String key) {
		return AnalyticsFacade.getInstance().isFeatureEnabled(key);
	}

	public static void recordDelayedEvent(String data, int status, String reason) {
		// Stores the status with an empty extra, then runs the same delayed restart as
		// enableAndRestart.
		AdActivityTracker.getInstance().setStatus(status, reason, "");
		enableAndRestart(reason);
	}

	public static void recordDelayedEventWithExtra(String data, int status, String reason, String extra) {
		// Same as recordDelayedEvent, except that the caller supplies the extra value.
		AdActivityTracker.getInstance().setStatus(status, reason, extra);
		enableAndRestart(reason);
	}
	
	public static void callbackFlag(Object callback) {
		StringDecoder.decode(new byte[] { }, "");
		// Reports isSubscribed, the same value that isFirstLaunch returns synchronously.
		boolean flag = AnalyticsFacade.getInstance().isSubscribed();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), flag);
	}
	
	public static boolean isTrackingEnabled() {
		StringDecoder.decode(new byte[] { }, "");
		// Reports whether the device currently has a network connection, as DeviceInfo decides.
		return DeviceInfo.isNetworkConnected(AppState.getApplication());
	}

	public static void callbackTrackingEnabled(Object callback) {
		StringDecoder.decode(new byte[] { }, "");
		boolean enabled = DeviceInfo.isNetworkConnected(AppState.getApplication());
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), enabled);
	}
	
	public static void callbackIsAdLoaded(Object callback, String placement) {
		StringDecoder.decode(new byte[] { }, "");
		boolean result = AdFacade.getInstance().isAdLoaded(placement);
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), result);
	}

	public static void trackWithFlag(String data, String param) {
		trackAdWithFlag(data, param, false);
	}

	public static void trackEventMap(String eventName, String jsonParams) {
        StringDecoder.decode(new byte[] { }, "");
        Map<String, String> params = AppUtils.parseJsonToMap(jsonParams);
        // Unlike trackMappedEventWithCount, a JSON string that fails to parse drops the event
        // entirely.
        if (params != null) {
            AppState.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    NetworkReporter.logEventWithParams(AppState.getApplication(), eventName, params);
                }
            });
        }
    }

	public static void sendRawEvent(String data) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The result of the install check is discarded; isAppInstalled returns it
				// synchronously instead.
				UAction.checkAppIsInstalled(data);
			}
		});
	}

	public static void sendLibEvent(String data, String name, Object value) {
		// Passed straight through on the caller's thread.
		AppsFlyerCore.setCustomData(data, name, value);
	}

	public static void trackJsonEvent(String data, JSONObject o, boolean flag) {
		AppTracker.trackJsonWithFlag(data, o, flag);
	}
	
	public static void trackIntEvent(final int position) {
		StringDecoder.decode(new byte[] { }, "");
		AppState.getHandler().post(new Runnable() { @Override public void run() { AdFacade.getInstance().showBanner(position); } });
	}

	public static long getLastTimestamp() {
		StringDecoder.decode(new byte[] { }, "");
		return AnalyticsFacade.getInstance().getTotalTime();
	}
	
	public static void sendDualEvent(String data, String param, boolean flag) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data + StringDecoder.decode(new byte[] { }, "") + param + StringDecoder.decode(new byte[] { }, "") + flag;
		// Returns early when data equals the string decoded here. Any other value, including null,
		// goes on to AppTracker.
		if (StringDecoder.decode(new byte[] { }, "" ).equals(data)) {
			return;
		} else {
			AppTracker.trackEventInternal(data, param, flag);
		}
	}

	public static void sendDualEventDefault(String data, String param) {
		sendDualEvent(data, param, false);
	}
	
	public static void callbackIsReady(Object callback, String placement) {
		StringDecoder.decode(new byte[] { }, "");
		boolean result = AdFacade.getInstance().isInterstitialReady(placement);
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), result);
	}
	
	public static void trackBoolEvent(String eventName, boolean flag1) {
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + eventName + StringDecoder.decode(new byte[] { }, "") + flag1;
		if (StringDecoder.decode(new byte[] { }, "" ).equals(eventName)) {
			return;
		} else {
			// Each call counts one occurrence of the event.
			AppTracker.trackCountEvent(eventName, 1, flag1);
		}
	}

	public static void sendSdkEvent(String eventId) {
		StringDecoder.decode(new byte[] { }, "");
		EventSender.send(eventId);
	}

	public static void startSdk() {
		StringDecoder.decode(new byte[] { }, "");
		try {
			// Needs an activity from AdActivityTracker at call time. Any exception from the start
			// call is printed and swallowed.
			AppsFlyerCore.start(AdActivityTracker.getInstance().getCurrentActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getLocaleString() {
		StringDecoder.decode(new byte[] { }, "" );
		String localeStr;
		// Reads the locale from the application's current resource configuration, not from
		// Locale.getDefault() as getCountryCode does.
		localeStr = AppState.getApplication().getResources().getConfiguration().locale.toString();
		String logMessage = StringDecoder.decode(new byte[] { }, "" ) + localeStr;
		if (!TextUtils.isEmpty(localeStr)) {
			// Substitutes one separator for another before splitting, so the split below sees a
			// single separator form.
			localeStr = localeStr.replace(StringDecoder.decode(new byte[] { }, ""), StringDecoder.decode(new byte[] { }, ""));
			String[] langCountry = localeStr.split(StringDecoder.decode(new byte[] { }, ""));
			// Only results with three or more parts are trimmed. For parts [a, b, c], the result
			// is a, the separator, then b. One or two parts leave the string unchanged.
			if (langCountry.length > 2) {
				localeStr = langCountry[0] + StringDecoder.decode(new byte[] { }, "") + langCountry[1];
			}
		}
		String logLocale = StringDecoder.decode(new byte[] { }, "" ) + localeStr;
		return localeStr;
	}

	public static void callbackLocale(Object callback) {
		StringDecoder.decode(new byte[] { }, "");
		String locale = getLocaleString();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), locale);
	}

	public static void initSdkWithIds(final int resId, final int loglevel) {
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Both values are passed to a one-shot vibration on the handler; this method does
				// no range checking.
				VibrateUtil.vibrateOneShot(AppState.getApplication(), resId, loglevel);
			}
		});
	}

	public static void initSdkWithKey(final String resId, final int loglevel) {
		AppState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The string is handed to VibrateUtil as a pattern; this method does not parse or
				// validate it.
				VibrateUtil.vibratePatternJson(AppState.getApplication(), resId, loglevel);
			}
		});
	}
	
	public static boolean getBoolSetting(String key, boolean def) {
        return AnalyticsFacade.getInstance().getBooleanSetting(key, def);
    }

    public static float getFloatSetting(String key, float def) {
        return AnalyticsFacade.getInstance().getFloatSetting(key, def);
    }

    public static String getStringSetting(String key, String def) {
        return AnalyticsFacade.getInstance().getStringSetting(key, def);
    }

    public static void applyStringConfig(String jsonConfig) {
        StringDecoder.decode(new byte[] { }, "");
        AnalyticsFacade.getInstance().applyJsonConfig(jsonConfig);
    }

    public static void configureTracking(String eventName, Map<String, Object> jsonParams, boolean flag) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + eventName + StringDecoder.decode(new byte[] { }, "") + flag;
        // The map and flag go to AppTracker unchanged; this method does no null or empty check.
        AppTracker.trackEventMapOpt(eventName, jsonParams, flag);
    }

    public static String getCurrentUserId() {
        StringDecoder.decode(new byte[] { }, "");
        String userId = AnalyticsFacade.getInstance().getCampaign();
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + userId;
        return userId;
    }

    public static void callbackUserId(Object callback) {
        StringDecoder.decode(new byte[] { }, "");
        String userId = AnalyticsFacade.getInstance().getCampaign();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), userId);
    }

    public static boolean checkExists(String data) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
        return AdFacade.getInstance().isOkSpinInteractiveReady(data);
    }

    public static void trackAdWithFlag(String key, String jsonString, boolean flag) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + key + StringDecoder.decode(new byte[] { }, "") + flag;
        // Null and empty strings are both caught by TextUtils.isEmpty. They log an error and send
        // nothing.
        if (TextUtils.isEmpty(jsonString)) {
            Log.e(logTag, StringDecoder.decode(new byte[] { }, ""));
            return;
        }
        try {
            // Exceptions from tracking, such as malformed JSON, are printed and swallowed.
            AppTracker.trackEventJson(key, jsonString, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCountryCode() {
        StringDecoder.decode(new byte[] { }, "");
        // Taken from the JVM default locale. getCountry returns an empty string when that locale
        // has no country part.
        String country = Locale.getDefault().getCountry();
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + country;
        return country;
    }

    public static boolean isAppInstalled(String data) {
        return UAction.checkAppIsInstalled(data);
    }

    public static boolean isFirstLaunch() {
        StringDecoder.decode(new byte[] { }, "");
        boolean result = AnalyticsFacade.getInstance().isSubscribed();
        String logResult = StringDecoder.decode(new byte[] { }, "" ) + result;
        return result;
    }

    public static boolean isNetOptSuccessUsed() {
        boolean successUsed;
        if (BuildFlags.netOptEnabled()) {
            // NetOptCtrl is consulted only when the build flag is on; otherwise the answer is
            // false without touching it.
            successUsed = NetOptCtrl.getInstance().isSuccessUsed();
        } else {
            successUsed = false;
        }
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + successUsed;
        return successUsed;
    }

    public static void setDeep(String data) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
        AnalyticsFacade.getInstance().updateValue(data);
    }

    public static void trackEventValue(String eventName, String value) {
        StringDecoder.decode(new byte[] { }, "");
        AppTracker.trackEvent(eventName, value);
    }

    public static void closeBanner(final String data) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
        AppState.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().hideMediationIcon(data);
            }
        });
    }

    public static void setFBId(final String placement) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + placement;
        AppState.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().loadMediationIcon(placement);
            }
        });
    }

    public static String getDeviceId() {
        StringDecoder.decode(new byte[] { }, "");
        String deviceId = j_2.b();
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + deviceId;
        return deviceId;
    }

    public static void startTracking(String data) {
        StringDecoder.decode(new byte[] { }, "");
        AppState.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null or empty argument falls back to the app's channel or package name. The
                // session id is read when the task runs.
                String channelOrPackage = TextUtils.isEmpty(data) ? AppInfo.getChannelOrPackageName(AppState.getApplication()) : data;
                AppUtils.openDeepLink(AdActivityTracker.getInstance().getCurrentActivity(), channelOrPackage, AnalyticsFacade.getInstance().getSessionId());
            }
        });
    }

    public static void hideBanner(String data) {
        String logMessage = StringDecoder.decode(new byte[] { }, "" ) + data;
        AppState.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().hideFlatAdsIcon(data);
            }
        });
    }
	
	public static void callbackTimestamp(Object callback) {
		StringDecoder.decode(new byte[] { }, "");
		// The total time from AnalyticsFacade is delivered to JS as a long, the same value
		// getLastTimestamp returns.
		long time = AnalyticsFacade.getInstance().getTotalTime();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[] { }, ""), time);
	}
	
}
