package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * JUnit builds one instance per test method, so each test gets a fresh server, shut down by
     * stop.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    @Test
    public void fetchPostAndAsyncGetReachTheServer() throws Exception {
        // Responses are served in enqueue order, so fetch, post and the async get must run in this
        // order.
        server.enqueue(new MockResponse().setBody("fetched"));
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setBody("later"));

        assertEquals("fetched", HttpClient.fetch(server.url("/a").toString()));
        assertEquals("posted", HttpClient.post(server.url("/b").toString(), "{\"n\":1}"));
        // The callback runs on another thread. poll waits up to 5 s and gives null on timeout,
        // which fails the equality.
        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        HttpClient.getAsync(server.url("/c").toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answers.add("failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                answers.add(response.body().string());
            }
        });
        assertEquals("later", answers.poll(5, TimeUnit.SECONDS));

        // takeRequest returns requests in arrival order. Dropping the protocol version leaves only
        // the method and path.
        assertEquals("GET /a", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("{\"n\":1}", post.getBody().readUtf8());
        assertEquals("/c", server.takeRequest().getPath());
    }

    @Test
    public void postGivesNullWhenTheServerFails() {
        // A 500 makes post return null, and a count of 1 shows it made a single attempt.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertNull(HttpClient.post(server.url("/b").toString(), "{}"));
        assertEquals(1, server.getRequestCount());
    }
}
