/*
 * Models a mediation reply. A holder carries NetworkDetails, a paging cursor and NetworkSettings.
 * NetworkDetails nests maps and lists of units, metrics, sources, bids, timings and key/value
 * pairs. Some nested types are non-static inner classes, which tie each instance to an enclosing
 * NetworkResponse, while the holder, settings and pair types are static. WaterfallResponse reuses
 * NetworkTiming, and AdResponse reuses NetworkDetails.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

import java.util.List;
import java.util.Map;

public class NetworkResponse extends JsonModel<NetworkResponse.NetworkDetailsHolder> {

    /**
     * One unit with an int id, a name, a priority and its list of metrics.
     */
    public class NetworkUnit {
        @JsonField("")
        public int unitId;
        @JsonField("")
        public String unitName;
        @JsonField("")
        public List<NetworkMetric> metrics;
        @JsonField("")
        public int priority;
    }

    /**
     * An entry in the sources, mediators and backups maps, ranked and weighted by int fields.
     */
    public class NetworkSource {
        @JsonField("")
        public int weight;
        @JsonField("")
        public int rank;
        @JsonField("")
        public String source;
    }

    public class NetworkMetric {
        @JsonField("")
        public int value;
        @JsonField("")
        public int count;
        @JsonField("")
        public String label;
        @JsonField("")
        public String unit;
    }

    /**
     * timestamp is a long, so it can hold values past the int range, unlike the other numeric
     * fields here.
     */
    public class NetworkTiming {
        @JsonField("")
        public long timestamp;
        @JsonField("")
        public int retries;
    }

    /**
     * threshold defaults to 0 when the field is absent.
     */
    public class NetworkFlag {
        @JsonField("")
        public float threshold = 0.0f;
    }

    /**
     * The first six maps and lists default to null, so callers must null-check them. headers is
     * keyed twice: an outer key picks an inner string-to-string map.
     */
    public class NetworkDetails {
        @JsonField("")
        public Map<String, Map<String, String>> headers = null;
        @JsonField("")
        public Map<String, Object> params = null;
        @JsonField("")
        public Map<String, Object> options = null;
        @JsonField("")
        public Map<String, Object> hints = null;
        @JsonField("")
        public Map<String, Object> overrides = null;
        @JsonField("")
        public List<NetworkUnit> units = null;
        @JsonField("")
        public Map<String, NetworkTiming> timings;
        @JsonField("")
        public String status;
        @JsonField("")
        public NetworkFlag flag;
        @JsonField("")
        public Map<String, Object> extras;
        @JsonField("")
        public NetworkPairList pairList;
        /**
         * sources, mediators and backups share one shape, a string key mapped to a list of
         * NetworkSource, so code that walks one can walk the others.
         */
        @JsonField("")
        public Map<String, List<NetworkSource>> sources;
        @JsonField("")
        public Map<String, List<NetworkSource>> mediators;
        @JsonField("")
        public Map<String, List<NetworkSource>> backups;
        @JsonField("")
        public Map<String, List<NetworkBid>> bids;
    }

    /**
     * The top-level payload; all three fields start as null until they are filled.
     */
    public static class NetworkDetailsHolder {
        @JsonField("")
        public NetworkDetails details = null;
        @JsonField("")
        public String nextCursor = null;
        @JsonField("")
        public NetworkSettings settings = null;
    }

    public static class NetworkSettings {
        @JsonField("")
        public Map<String, String> idMap;
    }

    /**
     * Two separate lists of the same NetworkPair type.
     */
    public static class NetworkPairList {
        @JsonField("")
        public List<NetworkPair> pairs;
        @JsonField("")
        public List<NetworkPair> extraPairs;
    }

    public class NetworkBid {
        @JsonField("")
        public String bidId;
        @JsonField("")
        public int floor;
        @JsonField("")
        public int ttl;
    }

    public static class NetworkPair {
        @JsonField("")
        public String key;
        @JsonField("")
        public String value;
    }
}
