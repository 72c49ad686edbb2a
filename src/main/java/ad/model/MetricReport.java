/*
 * Report payload for one metric: its name, unit and source, a count with its limit, and extra
 * string pairs.
 */
package ad.model;

import java.util.Map;

public class MetricReport {
    public Metric data = new Metric();

    public static class Metric {
        public String metricName;
        public String unit;
        public String source;
        public int count;
        public int limit;
        public Map<String, String> extra;
    }
}
