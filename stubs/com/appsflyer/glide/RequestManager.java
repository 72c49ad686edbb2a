// Stand-in for Glide's RequestManager (see Glide).
package com.appsflyer.glide;

public class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
