/*
 * Models a banner reply whose payload is a plain Creative with no extra fields, so banners carry
 * the same fields as CreativeResponse entries.
 */
package ads.response;

import db.JsonModel;

public class BannerResponse extends JsonModel<BannerResponse.BannerCreative> {
    public static class BannerCreative extends CreativeResponse.Creative {
    }
}
