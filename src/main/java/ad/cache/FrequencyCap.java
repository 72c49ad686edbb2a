package ad.cache;

/** Told of each impression of an overlay ad. */
public interface FrequencyCap {
    /**
     * Called once for each impression; the call carries no details of the ad.
     */
    void recordImpression();
}
