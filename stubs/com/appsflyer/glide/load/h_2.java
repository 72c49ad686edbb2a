// Stand-in for Glide's DataSource (where loaded data came from): b is the local device.
package com.appsflyer.glide.load;

public enum h_2 {
    b
}
