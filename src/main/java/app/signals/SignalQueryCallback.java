/*
 * Completion callback for one QueryInfo request that stores the query info or the error on its
 * QuerySignal and then leaves the TaskGroup.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import app.tasks.TaskGroup;

public class SignalQueryCallback extends QueryInfoGenerationCallback {

    private QuerySignal signal;
    private TaskGroup collector;

    public SignalQueryCallback(QuerySignal signal, TaskGroup collector) {
        this.collector = collector;
        this.signal = signal;
    }

    @Override
    public void onFailure(String error) {
        // The result is set before leave so that the reporter, which may run once the group
        // empties, already sees it.
        signal.setError(error);
        collector.leave();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        signal.setQueryInfo(queryInfo);
        collector.leave();
    }
}
