// Stand-in for Glide's Preconditions: a null argument is refused.
package com.appsflyer.glide.util;

import java.util.Objects;

public final class n_2 {
    private n_2() {
    }

    public static <T> T a(T arg) {
        return Objects.requireNonNull(arg);
    }
}
