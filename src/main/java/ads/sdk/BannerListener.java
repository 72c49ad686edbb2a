/*
 * Load callback typed to BannerAd, delivering the loaded banner or an error.
 */
package ads.sdk;

public interface BannerListener extends AdListener<BannerAd> {
}
