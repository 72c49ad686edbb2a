/*
 * Per-ad-unit result holder filled by SignalQueryCallback: the query info on success or an error
 * message on failure.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;

public class QuerySignal {
    private String adUnit;
    private QueryInfo queryInfo;
    private String error;


    public QuerySignal(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getError() {
        return error;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * Stays null until a successful generation sets queryInfo, which is how the reporter picks out
     * the units that have a query.
     */
    public String getQuery() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public void setError(String error) {
        this.error = error;
    }
}
