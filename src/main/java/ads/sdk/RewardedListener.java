/*
 * Load callback typed to RewardedAd, used by requestRewarded.
 */
package ads.sdk;

public interface RewardedListener extends AdListener<RewardedAd> {
}
