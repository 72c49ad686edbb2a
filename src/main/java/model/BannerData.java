/*
 * Binds ModelBase to BannerData.Banner, an inner class with no fields.
 */
package model;

import base.ModelBase;

public class BannerData extends ModelBase<BannerData.Banner> {

    public class Banner {

    }

}
