// Stand-in for the LayaAir engine's bridge back to the game's script:
// keeps each callback, method name and value it is handed, in order, for the script side to read.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<Object[]> received = new ArrayList<>();

    public static void CallBackToJS(Object callback, String method, Object value) {
        received.add(new Object[]{callback, method, value});
    }
}
