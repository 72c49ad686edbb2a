// Stand-in for the network-optimisation SDK's manager: holds the result listener.
package netopt;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

public class NetOptManager {
    private static final NetOptManager instance = new NetOptManager();

    public NetOptListener listener;

    public static NetOptManager getInstance() {
        return instance;
    }

    public void setListener(NetOptListener listener) {
        this.listener = listener;
    }
}
