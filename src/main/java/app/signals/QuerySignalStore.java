/*
 * Map of QuerySignal entries keyed by ad unit; putting an existing unit replaces its entry, and
 * getSignals hands out the live map itself.
 */
package app.signals;

import java.util.HashMap;
import java.util.Map;

public class QuerySignalStore {
    private Map<String, QuerySignal> signals = new HashMap<>();

    public Map<String, QuerySignal> getSignals() {
        return signals;
    }

    public QuerySignal getEntry(String adUnit) {
        return signals.get(adUnit);
    }

    public void putEntry(String adUnit, QuerySignal querySignal) {
        signals.put(adUnit, querySignal);
    }
}
