/*
 * Fullscreen ad event callbacks plus an onReward callback.
 */
package ads.sdk;

public interface RewardedAdListener extends AdEventListener {
    void onReward();
}
