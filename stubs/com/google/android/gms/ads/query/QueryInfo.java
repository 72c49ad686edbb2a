// Stand-in for Google Mobile Ads' query signals: it reaches no ad server. On the main looper it answers with a
// query string made from the format and the package it is asked for, or with the error a test's own call sets.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    public static String error;

    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(final Context context, final AdFormat format, AdRequest request,
                                final QueryInfoGenerationCallback callback) {
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onFailure(failure);
                } else {
                    callback.onSuccess(new QueryInfo(format.name() + ":" + context.getPackageName()));
                }
            }
        });
    }
}
