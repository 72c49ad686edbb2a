// Stand-in for the Facebook SDK's fetched app settings: the smart-login options.
package com.facebook.internal;

import java.util.EnumSet;

public class s_2 {
    private final EnumSet<l0_2> smartLoginOptions;

    public s_2(EnumSet<l0_2> smartLoginOptions) {
        this.smartLoginOptions = smartLoginOptions;
    }

    public EnumSet<l0_2> p() {
        return smartLoginOptions;
    }
}
