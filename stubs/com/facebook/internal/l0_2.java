// Stand-in for the Facebook SDK's smart-login option.
package com.facebook.internal;

public enum l0_2 {
    Enabled
}
