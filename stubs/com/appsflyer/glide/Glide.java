// Stand-in for the app's copy of Glide (com.appsflyer.glide): Glide.with(context).load(url).into(imageView)
// fetches the image off the main thread and sets it on the view on the main looper; a failed fetch leaves the
// view as it is. Keeps each load it is given (url) in memory and logs it.
package com.appsflyer.glide;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Glide {
    public static final List<String> received = new ArrayList<>();

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    static void keep(String call) {
        received.add(call);
        Log.d("glide", call);
    }
}
