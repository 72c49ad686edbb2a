/*
 * Gathers ad query strings for interstitial and rewarded ad units and reports them as one result.
 * Each unit gets a QuerySignal in the shared QuerySignalStore and a QueryInfo request whose
 * callback fills the signal and leaves the TaskGroup. ResultReporter, registered with the group
 * after all requests are entered, turns the store's contents into one callback.
 */
package app.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.signalapi.SignalsCollector;
import app.signalapi.SignalsHandler;
import app.tasks.TaskGroup;

public class SignalProvider implements SignalsCollector {

    private QuerySignalStore signalStore;

    public SignalProvider(QuerySignalStore signalStore) {
        this.signalStore = signalStore;
    }

    /**
     * Requests query info for every ad unit and reports the collected signals to the callback.
     */
    @Override
    public void collectSignals(Context context,
                  String[] interstitialAdUnits,
                  String[] rewardedAdUnits,
                  SignalsHandler callback) {
        TaskGroup collector = new TaskGroup();

        for (String adUnit : interstitialAdUnits) {
            // Entering comes before the request, so each callback's leave matches an entry already
            // made.
            collector.enter();
            requestQueryInfo(context, adUnit, AdFormat.INTERSTITIAL, collector);
        }

        for (String adUnit : rewardedAdUnits) {
            collector.enter();
            requestQueryInfo(context, adUnit, AdFormat.REWARDED, collector);
        }

        // The reporter reads the whole store, which is never cleared here, so the result includes
        // units from earlier calls; for a unit listed in both arrays, the rewarded request's
        // signal is the one kept.
        collector.whenDone(new ResultReporter(callback));
    }

    private void requestQueryInfo(Context context,
                                  String adUnit,
                                  AdFormat adFormat,
                                  TaskGroup collector) {
        AdRequest adRequest = new AdRequest.Builder().build();
        QuerySignal querySignal = new QuerySignal(adUnit);
        SignalQueryCallback queryCallback = new SignalQueryCallback(querySignal, collector);
        signalStore.putEntry(adUnit, querySignal);
        QueryInfo.generate(context, adFormat, adRequest, queryCallback);
    }

    private class ResultReporter implements Runnable {
        private SignalsHandler callback;

        public ResultReporter(SignalsHandler callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Map<String, String> querySerializer = new HashMap<>();
            String error = null;
            // If any unit has a query, the result is a JSON object mapping ad unit to query and
            // all errors are ignored; for example, A succeeding and B failing gives {"A": query}.
            for (Map.Entry<String, QuerySignal> entry : signalStore.getSignals().entrySet()) {
                QuerySignal querySignal = entry.getValue();
                if (querySignal.getQuery() != null) {
                    querySerializer.put(querySignal.getAdUnit(), querySignal.getQuery());
                }
                if (querySignal.getError() != null) {
                    error = querySignal.getError();
                }
            }
            if (querySerializer.size() > 0) {
                JSONObject jsonObject = new JSONObject(querySerializer);
                callback.onSignalsCollected(jsonObject.toString());
            } else {
                // With no queries, any error fails the collection with whichever error the HashMap
                // iteration saw last; with no signals at all, such as empty arrays on an empty
                // store, an empty string is reported.
                if (error == null) {
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(error);
                }
            }
        }
    }
}
