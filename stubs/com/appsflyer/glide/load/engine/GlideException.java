// Stand-in for Glide's GlideException (why an image load failed).
package com.appsflyer.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
