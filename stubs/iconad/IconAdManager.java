// Stand-in for the icon-ad SDK's manager: reaches no ad network; keeps the calls it is given (`received`).
package iconad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class IconAdManager {
    private static final IconAdManager instance = new IconAdManager();

    public final List<String> received = new ArrayList<>();
    public IconAdCallback callback;

    public static IconAdManager getInstance() {
        return instance;
    }

    public void start(String position) {
        received.add("start " + position);
    }

    public void stop(String position) {
        received.add("stop " + position);
    }

    public void pause(String position) {
        received.add("pause " + position);
    }

    public void resume(String position) {
        received.add("resume " + position);
    }

    public void setCallback(IconAdCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, String position, int x, int y, int width, int height) {
        received.add("show " + position + " " + x + "," + y + " " + width + "x" + height);
    }
}
