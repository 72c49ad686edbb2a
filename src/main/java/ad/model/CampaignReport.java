/*
 * Report payload whose data starts as an empty holder with a null campaign list.
 */
package ad.model;

import java.util.List;

public class CampaignReport {
    public Campaigns data = new Campaigns();

    public static class Campaigns {
        public List<Campaign> campaigns;
    }

    public static class Campaign {
    }
}
