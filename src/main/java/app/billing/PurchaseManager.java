/*
 * Wraps a Play Billing client bound to one Activity. The constructor builds the client and
 * connects, and the listener's onSetupFinished fires once setup answers with code 0.
 * querySkuDetails fills a map of SkuDetails keyed by n(), and the price, title, entitlement and
 * purchase lookups read it, returning 0, an empty string, null or false for an unknown SKU.
 * Purchases reach onPurchasesUpdated either from a launched billing flow or replayed by
 * handleQueryResult after refreshPurchases or queryPurchases. Each purchase whose f() is 1 is then
 * acknowledged or consumed according to isPurchaseEntitled, and runWhenConnected reconnects first
 * whenever the connected flag is false.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passed to setListener(this) in the constructor, so onPurchasesUpdated receives real flow results
 * as well as the results that handleQueryResult builds with code 0.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

	private static String TAG = strings.StringDecoder.decode(new byte[]{}, "");
	private static final String EMPTY_STRING = "";

	/**
	 * Initial value of setupResponseCode before any setup answer, kept apart from 0, which is the
	 * success code.
	 */
	public static final int NO_RESPONSE = -1;

	/**
	 * Set to null by endConnection only when the client was ready; handleQueryResult checks for
	 * null before replaying purchases.
	 */
	private com.android.billingclient.api.BillingClient billingClient;
	private final Activity activity;
	private final PurchaseListener listener;
	/**
	 * Doubles as the lock for every read and write of the cached details and for the entitlement
	 * checks.
	 */
	private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
	/**
	 * Cleared by handleQueryResult before a replay and filled again as each purchase is
	 * acknowledged or consumed.
	 */
	private final Set<Purchase> ownedPurchases = new HashSet<>();
	/**
	 * Created on the first consumePurchase call; a token stays recorded even if its consume later
	 * fails, so this instance never consumes the same token twice.
	 */
	private Set<String> consumedTokens;
	private int setupResponseCode = NO_RESPONSE;
	/**
	 * Filled by querySkuDetails according to the type of each request; only subscriptionSkus is
	 * read, by the entitlement fallback.
	 */
	private Set<String> inAppSkus = new ArraySet<>();
	private Set<String> subscriptionSkus = new ArraySet<>();
	/**
	 * True after a setup answer with code 0 and false after a disconnect; runWhenConnected reads
	 * it to decide whether to reconnect.
	 */
	private boolean connected;

	/**
	 * onResponse gets the code of every purchases update, including replays that handleQueryResult
	 * sends with code 0.
	 */
	public interface PurchaseListener {
		void onSetupFinished();
		void onResponse(int responseCode);
		void onPurchase(Purchase purchase);
		void onConsumed(String purchaseToken, int responseCode);
	}

	public interface ResponseCallback {
		void onResult(int responseCode);
	}

	/**
	 * Connects at once; if setup fails, onSetupFinished is never called and the client stays
	 * unconnected until runWhenConnected retries.
	 */
	public PurchaseManager(Activity activity, PurchaseListener listener) {
		DebugLog.logInfo(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
		this.activity = activity;
		this.listener = listener;
		this.billingClient = com.android.billingclient.api.BillingClient.newBuilder(activity)
				.enablePendingPurchases()
				.setListener(this).build();
		DebugLog.logInfo(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
		startConnection(new Runnable() {
			@Override
			public void run() {
				if(PurchaseManager.this.listener != null) {
					PurchaseManager.this.listener.onSetupFinished();
				}
				strings.StringDecoder.decode(new byte[]{}, "");
				strings.StringDecoder.decode(new byte[]{}, "");
			}
		});
	}

	/**
	 * Returns the l() value of the cached details, or 0 when the SKU was never cached or is mapped
	 * to null.
	 */
	public long getSkuPriceMicros(String sku) {
		synchronized (skuDetailsMap) {
			if(skuDetailsMap.containsKey(sku)) {
				final SkuDetails skuDetails = skuDetailsMap.get(sku);
				if(skuDetails != null) {
					return skuDetails.l();
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}

	/**
	 * Asks the client synchronously; only response code 0 counts as supported, and any other code
	 * is logged.
	 */
	public boolean isSubscriptionSupported() {
		BillingResult responseResult = this.billingClient.isFeatureSupported(strings.StringDecoder.decode(new byte[]{}, ""));
		if(responseResult.getResponseCode() != 0) {
			DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, "") + responseResult.getResponseCode());
		}
		return responseResult.getResponseCode() == 0;
	}

	public String getSkuPriceCurrency(String sku) {
		synchronized (skuDetailsMap) {
			if(skuDetailsMap.containsKey(sku)) {
				final SkuDetails skuDetails = skuDetailsMap.get(sku);
				if(skuDetails != null) {
					return skuDetails.m();
				} else {
					return EMPTY_STRING;
				}
			} else {
				return EMPTY_STRING;
			}
		}
	}

	/**
	 * The empty tokens make launchBillingFlow build plain flow params with no extra fields.
	 */
	public boolean purchaseSku(String sku) {
		return purchaseSkuWithParams(sku, EMPTY_STRING, EMPTY_STRING);
	}

	/**
	 * Reflects only the most recent setup answer, so a later reconnect can change it.
	 */
	boolean isSetupSuccessful() {
		return setupResponseCode == 0;
	};

	public String getSkuTitle(String sku) {
		synchronized (skuDetailsMap) {
			if(skuDetailsMap.containsKey(sku)) {
				final SkuDetails skuDetails = skuDetailsMap.get(sku);
				if(skuDetails != null) {
					return skuDetails.i();
				} else {
					return EMPTY_STRING;
				}
			} else {
				return EMPTY_STRING;
			}
		}
	}

	/**
	 * When the client is not ready, it is neither closed nor cleared.
	 */
	public void endConnection() {
		DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
		if (billingClient != null && billingClient.isReady()) {
			billingClient.endConnection();
			billingClient = null;
		}
	}

	public SkuDetails getSkuDetails(String sku) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				return skuDetailsMap.get(sku);
			} else {
				return null;
			}
		}
	}

	/**
	 * Reads the purchase history rather than current purchases, turns each record into a Purchase
	 * built from its b() and f() values, and replays the list through handleQueryResult.
	 */
	public void queryPurchases(String skuType) {
		runWhenConnected(new Runnable() {
			@Override
			public void run() {
				// For this one type string, a failed feature check ends the call with no query and
				// no callback.
				if (skuType.equals(strings.StringDecoder.decode(new byte[]{}, "")) && !isSubscriptionSupported()) {
					return;
				}
				billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
					@Override
					public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
						try {
							if (billingResult.getResponseCode() == 0) {
								List<Purchase> transformedList = new ArrayList<>();
								// A null list with code 0 throws here, and the catch below only
								// prints the exception.
								for (PurchaseHistoryRecord purchase : purchasesList) {
									transformedList.add(new Purchase(purchase.b(), purchase.f()));
								}
								com.android.billingclient.api.Purchase.PurchasesResult result = new com.android.billingclient.api.Purchase.PurchasesResult(billingResult, transformedList);
								DebugLog.logInfo(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + billingResult +
										strings.StringDecoder.decode(new byte[]{}, "") + result.getPurchasesList());
								handleQueryResult(result);
							} else {
								// the message is built but not reported anywhere
								strings.StringDecoder.decode(new byte[]{}, "");
								// Non-zero codes end here without any replay, so ownedPurchases
								// keeps its earlier contents.
								String.format(strings.StringDecoder.decode(new byte[]{}, ""), billingResult.getResponseCode(), billingResult.getDebugMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	public String getSkuPrice(String sku) {
		synchronized (skuDetailsMap) {
			if(skuDetailsMap.containsKey(sku)) {
				final SkuDetails skuDetails = skuDetailsMap.get(sku);
				if(skuDetails != null) {
					return skuDetails.k();
				} else {
					return EMPTY_STRING;
				}
			} else {
				return EMPTY_STRING;
			}
		}
	}

	/**
	 * With cached details, entitlement depends on q() matching a fixed string; otherwise the SKU
	 * counts as entitled if querySkuDetails stored it under a non-in-app type or it starts with a
	 * fixed prefix.
	 */
	public boolean isSkuEntitled(String sku) {
		synchronized(skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				return TextUtils.equals(skuDetailsMap.get(sku).q(), strings.StringDecoder.decode(new byte[]{}, ""));
			} else {
				return subscriptionSkus.contains(sku) || sku.startsWith(strings.StringDecoder.decode(new byte[]{}, ""));
			}
		}
	}

	public Context getContext() {
		return activity;
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		// Called before anything else, for every code, so the listener hears about cancels and
		// errors too.
		listener.onResponse(responseCode);

		if(responseCode == 0 && purchases != null) {
			for(final Purchase purchase : purchases) {
				events.EventParams eventParams = new events.EventParams();
				eventParams.sdkToken = SdkState.sdkToken;
				// Only the first SKU of a purchase is used, here and in the entitlement and
				// reporting paths.
				if(purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
					eventParams.sku = purchase.getSkus().get(0);
				}
				DebugLog.logInfo(TAG, String.format(strings.StringDecoder.decode(new byte[]{}, ""), purchase.l(), purchase.f(), purchase.d()));
				// Purchases whose f() is not 1 are only logged above and get no further handling.
				if(purchase.f() == 1) {
					// Entitled purchases are acknowledged and so kept; all others are consumed,
					// which the billing library requires before the same item can be bought again.
					if(isPurchaseEntitled(purchase)) {
						final com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams
								.newBuilder().setPurchaseToken(purchase.h()).build();

						billingClient.acknowledgePurchase(acknowledgePurchaseParams,  new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
							@Override
							public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
								// The acknowledge response code is not checked, so the purchase is
								// recorded and reported whatever that code is.
								ownedPurchases.add(purchase);
								listener.onPurchase(purchase);
								DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + purchase.d());
								// Reporting needs a non-empty c(), the same value logPurchaseEvent
								// passes as the transaction id.
								if(purchase != null && !TextUtils.isEmpty(purchase.c())) {
									logPurchaseEvent(purchase, strings.StringDecoder.decode(new byte[]{}, ""));
								}
							}
						});
					} else {
						final ConsumeParams consumeParams = ConsumeParams
								.newBuilder().setPurchaseToken(purchase.h()).build();
						billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
							@Override
							public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
								// In this branch, the purchase is recorded and reported only when
								// the consume succeeds.
								if (billingResult.getResponseCode() == 0) {
									ownedPurchases.add(purchase);
									listener.onPurchase(purchase);
									DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + purchase.d());
									logPurchaseEvent(purchase, strings.StringDecoder.decode(new byte[]{}, ""));
								}
							}
						});

					}
					DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, "") + purchase + strings.StringDecoder.decode(new byte[]{}, "") +
							purchase.j() + purchase.m());
				}
			}
		} else if (responseCode == 1) {
			// Code 1 is the billing library's user-canceled response; it is logged and a short
			// toast is shown on the activity.
			DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
			Toast.makeText(activity, strings.StringDecoder.decode(new byte[]{}, ""),
					Toast.LENGTH_SHORT).show();
		} else {
			// Any other code is only logged with the debug message; the listener already got it
			// through onResponse.
			DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, "") + responseCode + billingResult.getDebugMessage());
		}
	}

	/**
	 * Returns false for a SKU that has no cached details; the flow is launched while the map lock
	 * is held.
	 */
	public boolean purchaseSkuWithParams(String sku, String googlePlayToken, String flurryToken) {
		synchronized (skuDetailsMap) {
			if(skuDetailsMap.containsKey(sku)) {
				final SkuDetails skuDetails = skuDetailsMap.get(sku);
				return launchBillingFlow(skuDetails, googlePlayToken, flurryToken);
			} else {
				return false;
			}
		}
	}

	public int getSetupResponseCode() {
		return setupResponseCode;
	}

	public boolean launchPurchaseFlow(SkuDetails skuDetails) {
		return launchBillingFlow(skuDetails, EMPTY_STRING, EMPTY_STRING);
	}

	/**
	 * True means the purchase screen was launched, not that a purchase happened; the outcome
	 * arrives later through onPurchasesUpdated.
	 */
	public boolean launchBillingFlow(SkuDetails skuDetails, String googlePlayToken, String flurryToken) {
		// Uses the last stored setup code, so this fails before the first successful setup even if
		// a connection is under way.
		if (!isSetupSuccessful()) {
			return false;
		}
		final String modifiedPayload = strings.StringDecoder.decode(new byte[]{}, "") + googlePlayToken + strings.StringDecoder.decode(new byte[]{}, "") + flurryToken;
		// The two tokens are attached through a() and b() only when both are non-empty; if either
		// is empty, neither is sent.
		BillingFlowParams flowParams = !TextUtils.isEmpty(googlePlayToken) && !TextUtils.isEmpty(flurryToken)
				? BillingFlowParams
				.newBuilder().setSkuDetails(skuDetails).a(googlePlayToken).b(flurryToken).build()
				: BillingFlowParams
				.newBuilder().setSkuDetails(skuDetails).build();
		int responseCode = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
		return responseCode == 0;
	}

	/**
	 * When disconnected, the runnable runs only if the new setup answers with code 0; otherwise it
	 * is dropped without notice.
	 */
	private void runWhenConnected(final Runnable runnable) {
		if (!connected) {
			startConnection(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * The SKUs are sorted into the type sets before the request, so the entitlement fallback knows
	 * them even if the request fails. A fresh result overwrites any cached entry with the same n()
	 * key.
	 */
	public void querySkuDetails(final String skuType, final List<String> skus, final SkuDetailsResponseListener responseListener) {
		if(TextUtils.equals(strings.StringDecoder.decode(new byte[]{}, ""), skuType)) {
			inAppSkus.addAll(skus);
		} else {
			subscriptionSkus.addAll(skus);
		}
		runWhenConnected(new Runnable() {
			@Override
			public void run() {
				SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
				skuDetailsParamsBuilder.setSkusList(skus).setType(skuType);

				billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
						if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
							synchronized (skuDetailsMap) {
								for (final SkuDetails skuDetails : skuDetailsList) {
									DebugLog.logInfo(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + skuDetails);
									skuDetailsMap.put(skuDetails.n(), skuDetails);
								}
							}
						}
						// responseListener gets the raw result even on failure or a null list, but
						// it is never called if the connection cannot be set up.
						responseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
					}
				});
			}
		});
	}

	public void consumePurchase(final String purchaseToken, String googlePlayToken) {
		// On the first call the set is new and empty, so no duplicate check is needed.
		if(consumedTokens == null) {
			consumedTokens = new HashSet<>();
		} else if(consumedTokens.contains(purchaseToken)) {
			DebugLog.logWarning(this.TAG, strings.StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		consumedTokens.add(purchaseToken);
		final ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult result, String purchaseToken) {
				// Reports the token that the client returns along with the response code, whatever
				// that code is.
				PurchaseManager.this.listener.onConsumed(purchaseToken, result.getResponseCode());
			}
		};

		runWhenConnected(new Runnable() {
			@Override
			public void run() {
				ConsumeParams.Builder consumePurchaseParams = ConsumeParams.newBuilder();
				consumePurchaseParams.setPurchaseToken(purchaseToken);

				billingClient.consumeAsync(consumePurchaseParams.build(), listener);
			}
		});
	}

	/**
	 * Applies the same rule as isSkuEntitled to the purchase's first SKU; a purchase with no SKUs
	 * is never entitled.
	 */
	public boolean isPurchaseEntitled(final Purchase purchase) {
		synchronized (skuDetailsMap) {
			ArrayList<String> skusList = purchase.getSkus();
			if (skusList.isEmpty()) {
				return false;
			}
			final String sku = skusList.get(0);
			if (skuDetailsMap.containsKey(sku)) {
				return TextUtils.equals(skuDetailsMap.get(sku).q(), strings.StringDecoder.decode(new byte[]{}, ""));
			} else {
				return subscriptionSkus.contains(sku) || sku.startsWith(strings.StringDecoder.decode(new byte[]{}, ""));
			}
		}
	}

	private void handleQueryResult(final com.android.billingclient.api.Purchase.PurchasesResult purchasesResult) {
		// Only the result's own code is checked, which is why the merged list from
		// refreshPurchases is dropped whenever the first query failed.
		if (billingClient == null || purchasesResult.getResponseCode() != 0) {
			DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult.getResponseCode() +
					strings.StringDecoder.decode(new byte[]{}, ""));
			return;
		}

		DebugLog.logInfo(TAG, strings.StringDecoder.decode(new byte[]{}, ""));
		// Clearing first lets the replay rebuild ownedPurchases from scratch; each purchase goes
		// through acknowledge or consume again.
		ownedPurchases.clear();
		onPurchasesUpdated(BillingResult.newBuilder()
				.setResponseCode(0).build(), purchasesResult.getPurchasesList());
	}

	/**
	 * Runs two synchronous queries on the thread that calls runWhenConnected; the second covers
	 * the subscription type and runs only when subscriptions are supported.
	 */
	public void refreshPurchases() {
		runWhenConnected(new Runnable() {
			@Override
			public void run() {
				// Start time for the elapsed times logged after each query.
				long t1 = System.currentTimeMillis();
				final com.android.billingclient.api.Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(strings.StringDecoder.decode(new byte[]{}, ""));

				DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - t1) +
						strings.StringDecoder.decode(new byte[]{}, ""));
				if(isSubscriptionSupported()) {
					final com.android.billingclient.api.Purchase.PurchasesResult purchasesResult2 = billingClient.queryPurchases(strings.StringDecoder.decode(new byte[]{}, ""));

					DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - t1) +
							strings.StringDecoder.decode(new byte[]{}, ""));
					DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult2.getResponseCode() +
							strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult2.getPurchasesList().size());
					if(purchasesResult2.getResponseCode() == 0) {
						// The second list is appended to the first, so a single replay covers both
						// types.
						purchasesResult.getPurchasesList().addAll(purchasesResult2.getPurchasesList());
					} else {
						DebugLog.logError(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
					}
				} else if(purchasesResult.getResponseCode() == 0) {
					DebugLog.logWarning(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
				} else {
					DebugLog.logInfo(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult.getResponseCode());
				}

				handleQueryResult(purchasesResult);
			}
		});
	}

	/**
	 * setupResponseCode is stored only after onFinished returns, so isSetupSuccessful inside
	 * onFinished still reports the previous code, -1 on the first connection.
	 */
	public void startConnection(final Runnable onFinished) {
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				final int responseCode = billingResult.getResponseCode();
				// the message is built but not reported anywhere
				strings.StringDecoder.decode(new byte[]{}, "");
				String message = strings.StringDecoder.decode(new byte[]{}, "") + responseCode;
				if (responseCode == 0) {
					connected = true;
					if(onFinished != null) {
						onFinished.run();
					}
				}
				setupResponseCode = responseCode;
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Clearing the flag makes the next runWhenConnected call start a new connection
				// first.
				connected = false;
			}
		});
	}

	// Reports the purchase with its price to the AppsFlyer tracking calls.
	private void logPurchaseEvent(Purchase lastPurchase, String sku) {
		// Nothing is reported for a null purchase, a purchase without SKUs or a first SKU that has
		// no cached details.
		if(lastPurchase == null) {
			return;
		}
		ArrayList<String> skusList = lastPurchase.getSkus();
		if(skusList.isEmpty()) {
			return;
		}
		SkuDetails skuDetails = getSkuDetails(skusList.get(0));
		if(skuDetails == null) {
			return;
		}

		String eventName = strings.StringDecoder.decode(new byte[]{}, "");
		// The event name depends on which fixed string the caller passed; the acknowledge and
		// consume branches pass different strings.
		if(TextUtils.equals(sku, strings.StringDecoder.decode(new byte[]{}, ""))) {
			eventName = strings.StringDecoder.decode(new byte[]{}, "");
		}
		// Dividing by one million turns, for example, an l() value of 990000 into 0.99.
		double value = (skuDetails.l())/1000000.0;
		String valueString = skuDetails.m();
		String trxId = lastPurchase.c();

		// Each reporting call has its own try block, so a failure in the first does not skip the
		// second.
		try {
			com.appsflyer.j_2.b(eventName, value, valueString, trxId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The context comes from SdkState.currentActivity rather than the activity field; if
			// that is null, the exception is caught and printed.
			m_2.a(SdkState.currentActivity.getApplicationContext(), eventName, skuDetails.k() + strings.StringDecoder.decode(new byte[]{}, "") + valueString + strings.StringDecoder.decode(new byte[]{}, "") + skuDetails.l());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
