/*
 * Queues events from callers, numbers them with increasing message ids and posts them in JSON
 * batches to a server whose base address comes from stored app settings. Callers enqueue on any
 * thread. Flush requests become a single coalesced message for a private worker thread, which
 * drains the queue and sends synchronously. Before the first batch, an asynchronous query fetches
 * the server's current maximum message id; until it succeeds, a flush that passes the network and
 * credential checks only retries that query. A main-looper timer requests a flush every 60
 * seconds, and events from a failed send or a first-attempt rejection go back to the head of the
 * queue.
 */
package app.device;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import events.BaseEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.http.HttpClient;
import app.http.NetworkReporter;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class EventReporter implements LifecycleListener {
    /**
     * Log tag, decoded once in the static initializer.
     */
    private static String tag;
    /**
     * Events waiting to be sent, oldest first. Every access synchronizes on this list, since
     * enqueue runs on caller threads while draining and requeueing run on the worker.
     */
    private final List<TrackingRequest> pendingEvents = new LinkedList<>();
    /**
     * When false, flushEvents leaves the queue untouched, so events pile up until
     * setEnabled(true).
     */
    private boolean enabled = true;
    private final Map<String, List<TrackingRequest>> eventMap = new HashMap<>();
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Counts enqueues since the last automatic flush; reaching 10 triggers one.
     */
    private int eventCount = 0;
    /**
     * Serializes whole flushes, so draining, sending and requeueing happen as one step.
     */
    private final Object lock = new Object();
    /**
     * Becomes true only after a successful message-id query; until then, flushes call fetchMsgId
     * instead of sending.
     */
    private boolean initialized = false;
    /**
     * Set while the message-id query is outstanding, so a second trigger does not start another
     * query.
     */
    private boolean requestInFlight = false;

    /**
     * Runs on the main looper. It requests a flush and then re-arms itself, so a flush is
     * requested every 60 seconds until the callback is removed.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            EventReporter.this.requestFlush();
            EventReporter.this.rescheduleTimeout();
        }
    };

    private boolean debuggable = false;
    long lastReportTime = 0L;

    /**
     * Instance field initializers, including appContext, run before this body. The worker is
     * started before the timer so the first timed flush has a handler to post to. The id query
     * starts at once when a stored number and token exist.
     */
    EventReporter() {
        this.debuggable = DeviceInfo.isDebuggable(appContext);
        startWorker();
        rescheduleTimeout();
        long storedLong = PrefsReader.getStoredLong();
        String storedToken = PrefsReader.getStoredToken();
        if (storedLong >= 0 && !TextUtils.isEmpty(storedToken)) {
            fetchMsgId();
        }
    }
    /**
     * Starts at construction time; sendBatch advances it once per batch.
     */
    private long lastMsgIdTime = System.currentTimeMillis();
    /**
     * Highest message id known to be used, whether assigned here or reported by the server. It is
     * only ever raised, through updateMaxMsgId.
     */
    private long maxMsgId = 0;
    /**
     * Captured once when the reporter is created, so AppContextHolder.setContext must have run
     * first.
     */
    private final Context appContext = AppContextHolder.getContext();

    static {
        tag = "";
        tag = StringDecoder.decode(new byte[]{}, "");
    }

    private void cancelTimeout() {
        try {
            AppContextHolder.getMainHandler().removeCallbacks(timeoutTask);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the worker thread. It drains the whole queue into one batch and sends it
     * synchronously. If sendBatch reports failure, every drained request loses its id and retry
     * count and goes back to the head in its original order, ahead of anything enqueued meanwhile.
     */
    private void flushEvents() {
        // Without network, a token and a positive stored number, nothing is attempted and the
        // queue is kept for a later flush.
        if (!app.util.DeviceInfo.isNetworkConnected(appContext)
                || TextUtils.isEmpty(PrefsReader.getStoredToken())
                || PrefsReader.getStoredLong() <= 0) {
            com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Ids cannot be assigned before the server maximum is known; a successful query requests a
        // new flush itself.
        if (!this.initialized) {
            fetchMsgId();
            return;
        }
        synchronized (lock) {
            if (!this.enabled) {
                String disabledValue = StringDecoder.decode(new byte[]{}, "");
                return;
            }
            List<TrackingRequest> pendingRequests;
            synchronized (this.pendingEvents) {
                if (this.pendingEvents.size() == 0) {
                    return;
                }
                pendingRequests = new LinkedList<>();
                Iterator<TrackingRequest> iterator = this.pendingEvents.iterator();
                while (iterator.hasNext()) {
                    pendingRequests.add(iterator.next());
                    iterator.remove();
                }
            }
            if (!pendingRequests.isEmpty()) {
                List<TrackingRequest> originalRequests = new LinkedList<>(pendingRequests);
                // Example: with maxMsgId 41 and two new events, sendBatch numbers them 42 and 43
                // and raises maxMsgId to 43. If the send fails, they are requeued with id 0, and
                // the next attempt numbers them 44 and 45 because the maximum is never lowered.
                if (!sendBatch(pendingRequests)) {
                    for (TrackingRequest trackingRequest : originalRequests) {
                        trackingRequest.setMsgId(0L);
                        trackingRequest.setRetryCount(0);
                    }
                    synchronized (this.pendingEvents) {
                        this.pendingEvents.addAll(0, originalRequests);
                    }
                    pendingRequests.clear();
                }
            }
        }
    }

    /**
     * Creates the background thread and a handler on its looper. Only FLUSH_MESSAGE is acted on,
     * and because the looper handles one message at a time, flushes on this thread never overlap.
     */
    private void startWorker() {
        this.handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == ReportConfig.FLUSH_MESSAGE) {
                    EventReporter.this.flushEvents();
                }
            }
        };
    }

    /**
     * Removing before posting keeps at most one pending timer, so repeated calls restart the
     * 60-second countdown instead of stacking timers.
     */
    private void rescheduleTimeout() {
        try {
            AppContextHolder.getMainHandler().removeCallbacks(timeoutTask);
        } catch (Exception ignored) {
        }
        try {
            AppContextHolder.getMainHandler().postDelayed(timeoutTask, 60000L);
        } catch (Exception ignored) {
        }
    }

    private long getMaxMsgId() {
        return this.maxMsgId;
    }

    /**
     * Asks the server for its current maximum message id with an asynchronous GET whose query
     * carries the stored number, the token and the current time. A response code of 0 raises
     * maxMsgId, marks the reporter initialized and requests a flush so queued events go out. Any
     * other code, or a null body, is reported through NetworkReporter and leaves the reporter
     * uninitialized, so a later flush retries.
     */
    private void fetchMsgId() {
        if (this.initialized || this.requestInFlight || !app.util.DeviceInfo.isNetworkConnected(appContext)) {
            return;
        }
        try {
            String queryUrl = buildQueryUrl(StringDecoder.decode(new byte[]{}, "") + PrefsReader.getStoredLong()
                    + StringDecoder.decode(new byte[]{}, "") + PrefsReader.getStoredToken()
                    + StringDecoder.decode(new byte[]{}, "") + System.currentTimeMillis());
            // Set before the call is issued, so a trigger arriving while the call is outstanding
            // returns early.
            this.requestInFlight = true;
            HttpClient.getAsync(queryUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EventReporter.this.requestInFlight = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    EventReporter.this.requestInFlight = false;
                    try {
                        String responseBody = response.body().string();
                        if (responseBody != null) {
                            JSONObject responseJson = new JSONObject(responseBody);
                            long code = responseJson.getLong(StringDecoder.decode(new byte[]{}, ""));
                            if (code == 0) {
                                long maxMsgId = responseJson.getJSONObject(StringDecoder.decode(new byte[]{}, "")).getLong(StringDecoder.decode(new byte[]{}, ""));
                                EventReporter.this.updateMaxMsgId(maxMsgId);
                                EventReporter.this.initialized = true;
                                EventReporter.this.requestFlush();
                                StringDecoder.decode(new byte[]{}, "");
                                String logMessage = StringDecoder.decode(new byte[]{}, "") + maxMsgId;
                            } else {
                                try {
                                    NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + code);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                NetworkReporter.logWarning(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, "") + queryUrl);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventReporter.this.requestInFlight = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building the URL or issuing the call throws, the flag is cleared so a later flush
            // can try again.
            this.requestInFlight = false;
        }
    }

    @Override
    public void scheduleTimeout() {
        rescheduleTimeout();
    }

    /**
     * Only posts to the worker, so it returns at once on any thread.
     */
    public void requestFlush() {
        postFlushMessage(ReportConfig.FLUSH_MESSAGE);
    }

    @Override
    public void onPause() {
        requestFlush();
    }

    @Override
    public void reset() {
        // Clears the sent counter, then flushes whatever is queued.
        this.sentCount = 0;
        requestFlush();
    }

    @Override
    public void enqueue(String label, BaseEvent event, boolean flushImmediately) {
        this.eventCount++;
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(new TrackingRequest(label, event));
        }
        com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[]{}, "") + label);
        if (this.eventCount >= 10 || flushImmediately) {
            this.eventCount = 0;
            requestFlush();
        }
    }

    private String buildQueryUrl(String queryString) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), queryString);
    }

    /**
     * Dropping any pending message of the same kind first collapses a burst of requests into a
     * single flush on the worker.
     */
    public void postFlushMessage(int what) {
        this.handler.removeMessages(what);
        this.handler.sendEmptyMessage(what);
    }

    /**
     * Blocking call made from flushEvents on the worker. Each request's retry count is raised, ids
     * are assigned to requests without one, and the events become a JSON array. That array is
     * stored as a string in a payload that also carries the stored number, token, last id, client
     * type and app version. Returns false on a JSON build error, a null response or a nonzero
     * response code; otherwise it hands the response data to handleResponse and returns true.
     */
    private boolean sendBatch(List<TrackingRequest> requests) {
        long storedLong = PrefsReader.getStoredLong();
        String versionName = DeviceInfo.getVersionName(AppContextHolder.getContext());
        int versionCode = DeviceInfo.getVersionCode(AppContextHolder.getContext());
        int clientType = AppUtils.getClientType();
        JSONArray events = new JSONArray();
        JSONObject payload = new JSONObject();
        String url;
        String responseBody;
        try {
            Iterator<TrackingRequest> iterator = requests.iterator();
            long nextMsgId = getMaxMsgId();
            long lastMsgId = nextMsgId;
            while (iterator.hasNext()) {
                TrackingRequest request = iterator.next();
                request.setRetryCount(request.getRetryCount() + 1);
                // requests without an id yet get the next one after the current maximum
                if (request.getMsgId() == 0L) {
                    nextMsgId += 1L;
                    updateMaxMsgId(nextMsgId);
                    request.setMsgId(nextMsgId);
                }
                // Ends as the id of the final request in the batch, which is sent as the batch's
                // last id.
                lastMsgId = request.getMsgId();
                JSONObject eventJson = new JSONObject();
                eventJson.put(StringDecoder.decode(new byte[]{}, ""), request.getMsgId());
                eventJson.put(StringDecoder.decode(new byte[]{}, ""), request.getCreatedSeconds());
                eventJson.put(StringDecoder.decode(new byte[]{}, ""), request.getLabel());
                eventJson.put(StringDecoder.decode(new byte[]{}, ""), request.getEvent().getPayload());
                events.put(eventJson);
            }
            payload.put(StringDecoder.decode(new byte[]{}, ""), storedLong);
            payload.put(StringDecoder.decode(new byte[]{}, ""), PrefsReader.getStoredToken());
            payload.put(StringDecoder.decode(new byte[]{}, ""), lastMsgId);
            payload.put(StringDecoder.decode(new byte[]{}, ""), clientType);
            payload.put(StringDecoder.decode(new byte[]{}, ""), versionName);
            payload.put(StringDecoder.decode(new byte[]{}, ""), versionCode);
            payload.put(StringDecoder.decode(new byte[]{}, ""), events.toString());
            // keep the request timestamp strictly increasing and never behind the clock
            lastMsgIdTime += 1L;
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a previous value of 1000 with the clock at 990 gives 1001; a previous 1000
            // with the clock at 2000 gives 2000.
            if (lastMsgIdTime < currentTimeMillis) {
                lastMsgIdTime = currentTimeMillis;
            }
            payload.put(StringDecoder.decode(new byte[]{}, ""), lastMsgIdTime);
            String batchLog = StringDecoder.decode(new byte[]{}, "")
                    + lastMsgId + StringDecoder.decode(new byte[]{}, "") + lastMsgIdTime;
            String body = payload.toString();
            if (com.appsflyer.DebugLogger.isEnabled()) {
                com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[]{}, "") + body);
            }
            // Passes an empty query, so only a query already present in the stored base URL ends
            // up in the address.
            url = buildEndpointUrl("");
            responseBody = HttpClient.post(url, body);
            if (com.appsflyer.DebugLogger.isEnabled()) {
                com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[]{}, "") + responseBody);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (responseBody == null) {
            try {
                NetworkReporter.logWarning(AppContextHolder.getContext(),
                        StringDecoder.decode(new byte[]{}, "") + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            if (responseJson.getLong(StringDecoder.decode(new byte[]{}, "")) != 0L) {
                return false;
            }
            handleResponse(responseJson.getJSONObject(StringDecoder.decode(new byte[]{}, "")), requests);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    int sentCount = 0;

    /**
     * Reads the server's maximum id and its per-message results. For each result with code -1,
     * only matching requests whose retry count is 1 are collected for requeueing. maxMsgId is
     * raised to the server value before the collected requests return to the head of the queue, so
     * their new ids start above it. An exception while reading the response abandons the whole
     * step, including the maximum update and the requeue.
     */
    private void handleResponse(JSONObject response, List<TrackingRequest> requests) {
        try {
            long maxMsgId = response.getLong(StringDecoder.decode(new byte[]{}, ""));
            response.getString(StringDecoder.decode(new byte[]{}, ""));
            JSONArray msgIds = response.getJSONArray(StringDecoder.decode(new byte[]{}, ""));
            List<TrackingRequest> removedRequests = new LinkedList<>();

            if (msgIds != null && msgIds.length() > 0 && requests != null && requests.size() > 0) {
                for (int i = 0; i < msgIds.length(); i++) {
                    JSONObject msgObj = msgIds.getJSONObject(i);
                    long msgId = msgObj.getLong(StringDecoder.decode(new byte[]{}, ""));
                    int code = msgObj.getInt(StringDecoder.decode(new byte[]{}, ""));

                    if (code == -1) {
                        String removeMsg = StringDecoder.decode(new byte[]{}, "") + msgId;
                        Iterator<TrackingRequest> iterator = requests.iterator();

                        // requests rejected on their first attempt are queued again without an id
                        while (iterator.hasNext()) {
                            TrackingRequest request = iterator.next();
                            if (request.getMsgId() == msgId) {
                                String retryMsg = StringDecoder.decode(new byte[]{}, "") + msgId + StringDecoder.decode(new byte[]{}, "") + request.getRetryCount();
                                if (request.getRetryCount() == 1) {
                                    request.setMsgId(0L);
                                    request.setRetryCount(0);
                                    removedRequests.add(request);
                                }
                            }
                        }
                    }
                }
            }

            // Raises only; a server value below the local maximum is ignored.
            updateMaxMsgId(maxMsgId);

            if (!removedRequests.isEmpty()) {
                synchronized (this.pendingEvents) {
                    this.pendingEvents.addAll(0, removedRequests);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeExpired(List<TrackingRequest> requests, int msgId) {
        Iterator<TrackingRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            TrackingRequest request = iterator.next();
            if (request.getMsgId() != 0 && msgId >= request.getMsgId()) {
                String removedMsg = StringDecoder.decode(new byte[]{}, "") + request.getMsgId();
                iterator.remove();
            }
        }
    }

    private void removeExpiredFromMap(Map<Long, List<TrackingRequest>> map, int msgId) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<TrackingRequest>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            List<TrackingRequest> requests = iterator.next().getValue();
            removeExpired(requests, msgId);
            if (requests.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void flush() {
        requestFlush();
    }

    /**
     * Rebuilds an address from the base URL stored in app settings. It keeps the scheme, host and
     * path, appends the endpoint after the path, and merges the given query with any query already
     * in the base. Any exception yields an empty string, which the callers hand to HttpClient as
     * is.
     */
    private String buildUrl(String endpoint, String query) {
        String baseUrl;
        String scheme;
        String authority;
        String path;
        String queryFromUrl;
        String resultUrl = "";
        try {
            Context context = AppContextHolder.getContext();
            baseUrl = AppUtils.getString(context, StringDecoder.decode(new byte[]{}, ""), "");
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String baseUrlLog = StringDecoder.decode(new byte[]{}, "") + baseUrl;
            }
            Uri uri = Uri.parse(baseUrl);
            scheme = uri.getScheme();
            authority = uri.getHost();
            path = uri.getPath();
            queryFromUrl = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                if (!TextUtils.isEmpty(queryFromUrl) && !TextUtils.equals(queryFromUrl, StringDecoder.decode(new byte[]{}, ""))) {
                    queryFromUrl = queryFromUrl + StringDecoder.decode(new byte[]{}, "") + query;
                } else {
                    queryFromUrl = query;
                }
            }
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String uriInfo = StringDecoder.decode(new byte[]{}, "") + scheme + StringDecoder.decode(new byte[]{}, "") + authority + StringDecoder.decode(new byte[]{}, "") + path + StringDecoder.decode(new byte[]{}, "") + queryFromUrl;
            }
            // Removes one trailing slash before the endpoint is appended; for example, path /v1/
            // becomes /v1.
            if (!TextUtils.isEmpty(path) && path.length() > 0 && path.charAt(path.length() - 1) == '/') {
                path = path.substring(0, path.length() - 1);
            }
            StringBuilder urlBuilder = new StringBuilder();
            StringBuilder append = urlBuilder.append(scheme).append(StringDecoder.decode(new byte[]{}, ""));
            resultUrl = append.append(authority).append(path).append(endpoint).append(TextUtils.isEmpty(queryFromUrl) ? "" : StringDecoder.decode(new byte[]{}, "") + queryFromUrl).toString();
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String urlLog = StringDecoder.decode(new byte[]{}, "") + endpoint + StringDecoder.decode(new byte[]{}, "") + resultUrl;
            }
        } catch (Exception ignored) {
        }
        return resultUrl;
    }

    private String buildEndpointUrl(String query) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), query);
    }

    /**
     * Keeps maxMsgId monotonic: with 50 stored, 45 is ignored and 60 replaces it.
     */
    private void updateMaxMsgId(long newMaxMsgId) {
        if (this.maxMsgId < newMaxMsgId) {
            this.maxMsgId = newMaxMsgId;
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            requestFlush();
        }
    }
}
