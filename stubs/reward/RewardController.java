// Stand-in for the reward SDK's controller: reaches no ad network; keeps the settings and calls it is given.
package reward;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardController {
    private static final RewardController instance = new RewardController();

    public final List<String> received = new ArrayList<>();
    public final Map<String, Boolean> enabled = new HashMap<>();
    public Map<String, String> settings;
    public RewardCallback callback;

    public static RewardController getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> settings) {
        this.settings = settings;
    }

    public void loadAd(String position) {
        received.add("load " + position);
    }

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(String reward, boolean isEnabled) {
        enabled.put(reward, isEnabled);
    }
}
