// Stand-in for AppLovin MAX's MaxAd: a loaded ad with its unit id, format, network and revenue.
// There is no ad network here: the network and revenue of the ads loaded from now on, and whether the network
// has no fill, are what a test's own calls to setNetwork / setNoFill give (by default the SDK's own network,
// no revenue, and an ad for every load).
package com.applovin.mediation;

public class MaxAd {
    private static String nextNetwork = "AppLovin";
    private static double nextRevenue = 0;
    private static boolean noFill = false;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName = nextNetwork;
    private final double revenue = nextRevenue;

    public static void setNetwork(String network, double revenue) {
        nextNetwork = network;
        nextRevenue = revenue;
    }

    public static void setNoFill(boolean none) {
        noFill = none;
    }

    /** An ad for a load of this unit, or null when the network has no fill. */
    public static MaxAd fill(String adUnitId, MaxAdFormat format) {
        return noFill ? null : new MaxAd(adUnitId, format);
    }

    private MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Gives the ad unit id; in MAX it is the serving network's own placement id.
     */
    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }
}
