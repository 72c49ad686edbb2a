/*
 * Keeps ad state for the whole process behind one eagerly built instance. register and unregister
 * manage the shown list, and attach and detach manage the opened list. Each list holds an equal
 * controller at most once, and removing an absent one does nothing. getViews hands out the live
 * map, so callers add and read entries on it directly.
 */
package ad.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cached H5 ads (by ad id), and the overlay ads that are shown and those that are opened. */
public class AdCacheManager {
    private static final AdCacheManager instance = new AdCacheManager();

    private final Map<String, Object> views = new HashMap<>();
    private final List<OverlayController> shown = new ArrayList<>();
    private final List<OverlayController> opened = new ArrayList<>();

    public static AdCacheManager getInstance() {
        return instance;
    }

    public Map<String, Object> getViews() {
        return views;
    }

    public void register(OverlayController controller) {
        if (!shown.contains(controller)) {
            shown.add(controller);
        }
    }

    public void unregister(OverlayController controller) {
        shown.remove(controller);
    }

    public void attach(OverlayController controller) {
        if (!opened.contains(controller)) {
            opened.add(controller);
        }
    }

    public void detach(OverlayController controller) {
        opened.remove(controller);
    }
}
