package app.referrer;

public interface ReferrerListener {

    /**
     * Called when the install referrer is received.
     *
     * @param referrer install referrer string
     */
    void onReferrer(String referrer);

}
