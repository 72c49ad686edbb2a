/*
 * Report payload whose data holds a list of integer ids, null until set.
 */
package ad.model;

import java.util.List;

public class IdReport {
    public Ids data = new Ids();

    public static class Ids {
        public List<Integer> ids;
    }
}
