// Stand-in for the network-optimisation SDK's controller: keeps the config, control mode and activity calls it is
// given; it optimises nothing, so a config it is given is reported to the listener as not successful.
package com.appsflyer.netopt.netopt;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import netopt.NetOptManager;

public class NetOptCtrl {
    private static final NetOptCtrl instance = new NetOptCtrl();

    public final List<String> received = new ArrayList<>();
    public String config;
    public String configId;
    public int ctrl;

    public static NetOptCtrl getInstance() {
        return instance;
    }

    public void setNetOptConfig(String config, String configId) {
        this.config = config;
        this.configId = configId;
        if (NetOptManager.getInstance().listener != null) {
            NetOptManager.getInstance().listener.a(false);
        }
    }

    public void netOptCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public boolean isSuccessUsed() {
        return false;
    }

    public void onActivityStarted(Activity activity) {
        received.add("started " + activity.getClass().getName());
    }

    public void onActivityResumed(Activity activity) {
        received.add("resumed " + activity.getClass().getName());
    }

    public void onActivityDestroyed(Activity activity) {
        received.add("destroyed " + activity.getClass().getName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        received.add("result " + requestCode + " " + resultCode);
    }
}
