/*
 * Fullscreen ad that reports its events, including reward, through RewardedAdListener.
 */
package ads.sdk;

public interface RewardedAd extends FullscreenAd<RewardedAdListener> {
}
