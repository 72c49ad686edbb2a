// Stand-in for Glide's Priority (how soon a load should run): type only.
package com.appsflyer.glide;

public enum b {
}
