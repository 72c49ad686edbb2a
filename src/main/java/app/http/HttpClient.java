/*
 * Static helpers for one-off OkHttp requests, each creating a new OkHttpClient. fetch and post
 * block and return the body text, or null on any failure, reporting failures to
 * NetworkReporter.logWarning. getAsync and postAsync enqueue the call and leave the response to
 * the caller's Callback.
 */
package app.http;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.device.AppContextHolder;

import java.io.IOException;

import strings.StringDecoder;

public class HttpClient {

    public static String fetch(String url) {
        String body = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response once the body is read; the status code is not
            // checked, so error pages are returned as bodies too, and on an exception body stays
            // null.
            try (Response response = client.newCall(request).execute()) {
                body = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Enqueues a GET; OkHttp invokes callback on its dispatcher thread, and setup errors are only
     * printed.
     */
    public static void getAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends json as the request body; a non-2xx status is logged, then turned into an IOException
     * that the inner catch logs again, so the caller just sees null.
     */
    public static String post(String url, String json) {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, "")), json);
            Request request = new Request.Builder().url(url).post(requestBody).build();

            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                    throw new IOException(StringDecoder.decode(new byte[]{}, "") + response);
                }
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts an empty form body to url; the outcome reaches only callback, and enqueue errors are
     * only printed.
     */
    public static void postAsync(String url, Callback callback) {
        try {
            StringDecoder.decode(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, ""));

            FormBody formBody = new FormBody.Builder().build();
            Request request = new Request.Builder().url(url).post(formBody).build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
