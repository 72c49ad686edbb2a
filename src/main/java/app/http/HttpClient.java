package app.http;

import ab.f_2;
import ab.g0_2;
import ab.i0_2;
import ab.t_2;
import ab.u_2;
import ab.v_2;
import ab.w_2;

import app.device.AppContextHolder;

import java.io.IOException;

import strings.StringDecoder;

public class HttpClient {

    public static String fetch(String url) {
        String body = null;
        try {
            v_2 client = new v_2();
            t_2 request = new t_2.a().b(url).a();
            try (f_2 response = client.a(request).y0()) {
                body = response.c().string();
            } catch (Exception e) {
                e.printStackTrace();
                NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    public static void getAsync(String url, i0_2 callback) {
        try {
            v_2 client = new v_2();
            t_2 request = new t_2.a().b(url).a();

            client.a(request).a(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String post(String url, String json) {
        try {
            v_2 client = new v_2();
            g0_2 requestBody = g0_2.a(w_2.a(StringDecoder.decode(new byte[]{}, "")), json);
            t_2 request = new t_2.a().b(url).c(requestBody).a();

            try {
                f_2 response = client.a(request).y0();
                if (!response.z()) {
                    NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                    throw new IOException(StringDecoder.decode(new byte[]{}, "") + response);
                }
                return response.c().string();
            } catch (Exception e) {
                e.printStackTrace();
                NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void postAsync(String url, i0_2 callback) {
        try {
            StringDecoder.decode(new byte[]{}, "");
            v_2 client = new v_2();
            w_2 mediaType = w_2.a(StringDecoder.decode(new byte[]{}, ""));

            u_2.a _requestBody = new u_2.a();
            u_2 formBody = _requestBody.a();
            t_2.a _request = new t_2.a();
            t_2 request = _request.b(url).c(formBody).a();

            try {
                client.a(request).a(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
