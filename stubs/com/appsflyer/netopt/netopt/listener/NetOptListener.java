// Stand-in for the network-optimisation SDK's result listener.
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    void a(boolean success);
}
