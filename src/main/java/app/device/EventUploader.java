/*
 * Queues tracking events in memory and posts them in batches from a background HandlerThread.
 * enqueue appends an event and schedules a flush message; on the handler thread, flush takes a
 * snapshot of the queue, and sendBatch builds the JSON through buildPayload and posts it. Failed
 * sends put the batch back at the front of the queue. Message ids come from a counter kept in app
 * preferences, which is fetched from the server when the stored value is 0. startThread must run
 * before enqueue, because scheduling uses the handler it creates.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.http.HttpClient;
import app.support.ErrorCode;
import app.util.AppUtils;
import events.BaseEvent;
import strings.StringDecoder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventUploader { // 事件上报
	
	/**
	 * Used as the log tag for every log call in this class.
	 */
	private static String tag = StringDecoder.decode(new byte[] {}, "");
	/**
	 * Shared between the thread that calls enqueue and the handler thread, so every access is
	 * synchronized on the list itself.
	 */
	private final List<TrackingRequest> pendingEvents;

	private Context context;
	private Handler handler;
	private HandlerThread handlerThread;

	EventUploader() {
		pendingEvents = new LinkedList<>();
		context = AppContextHolder.getContext();
	}

    private void flush() {
        // Nothing is sent unless the network is up and a stored id exists; in that case the events
        // stay queued for a later flush.
        if (app.util.DeviceInfo.isNetworkConnected(context) && !TextUtils.isEmpty(PrefsReader.getStoredId())) {
            final List<TrackingRequest> deliveries;
            synchronized (pendingEvents) {
                if (pendingEvents.size() == 0)
                    return;
                // The queue is copied and cleared under the lock, then sent outside it, so enqueue
                // is not blocked while network I/O runs.
                deliveries = new LinkedList<>(pendingEvents);
                pendingEvents.clear();
            }

            sendBatch(deliveries);
        } else {
            com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, ""));
        }
    }

    /**
     * Reads the persisted message-id counter. It returns 0 when nothing is stored, and
     * buildPayload then fetches a starting value from the server.
     */
    private long getCounter() {
		return AppUtils.getLong(context, StringDecoder.decode(new byte[] {}, ""), 0L);
	}

	public void startThread() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[] {}, ""));
        handlerThread.start();

		// handleMessage runs on the background looper, which keeps flush and its network calls off
		// the caller's thread; only FLUSH_MESSAGE is acted on.
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				if (message.what == ReportConfig.FLUSH_MESSAGE)
					flush();
			}
		};
	}

    void stopThread() {
        if (handler != null)
            handler.removeCallbacksAndMessages(handler);

        if (handlerThread != null)
            handlerThread.quit();
    }

    private void sendBatch(final List<TrackingRequest> objects) {
        // This list is built before buildPayload runs, because buildPayload gives ids to events
        // whose id is 0, so afterwards it still holds exactly the events that were new in this
        // batch.
        final List<TrackingRequest> trackingRequests = new LinkedList<>();
        for (TrackingRequest trackingRequest : objects) {
            if (trackingRequest.getMsgId() == 0) {
                trackingRequests.add(trackingRequest);
            }
        }

        JSONObject data = buildPayload(objects);
        if (data == null) {
            com.appsflyer.DebugLogger.e(tag, StringDecoder.decode(new byte[] {}, ""));
            // Putting the batch back at index 0 keeps it ahead of any events enqueued while this
            // send was running.
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, objects);
            }

            return;
        }

        String json = data.toString();

        com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, "") + json);
        String response = HttpClient.post(buildEndpoint(StringDecoder.decode(new byte[] {}, "")), json);
        if (response != null) {
            try {
                JSONObject jObject = new JSONObject(response);
                int status = jObject.getInt(StringDecoder.decode(new byte[] {}, ""));

                com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, "") + response);

                if (status != ErrorCode.OK)
                    Log.e(tag, StringDecoder.decode(new byte[] {}, "") + response);

                // On ERROR_1 the stored counter is reset to 0 so the next payload fetches a fresh
                // start value. Only the events that were new in this batch are requeued, with id 0
                // so they get renumbered; events that already had an id before this send are not
                // put back, and for any other status the batch is not requeued.
                if (status == ErrorCode.ERROR_1) {
                    saveCounter(0);
                    for (final TrackingRequest obj : trackingRequests)
                        obj.setMsgId(0);

                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, trackingRequests);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { // fail send later
            com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, "") + json);

            // A null response means the post failed, so the whole batch goes back to the front of
            // the queue with its ids kept and is resent under the same ids on a later flush.
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, objects);
            }
        }
    }

	void enqueue(final String name, final BaseEvent event) {

		// queue event to send later
		synchronized (pendingEvents) {
			pendingEvents.add(new TrackingRequest(name, event));
		}

		com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, ""));
        scheduleMessage(ReportConfig.FLUSH_MESSAGE);
    }

	/**
	 * Removing any pending message with the same flag first keeps at most one queued, so a burst
	 * of enqueue calls collapses into few flushes.
	 */
	void scheduleMessage(int flag) { // 安排消息
        handler.removeMessages(flag);
        handler.sendEmptyMessage(flag);
    }

	/**
	 * Returns null when the counter fetch fails or JSON building throws; sendBatch treats null as
	 * a failed send and requeues the batch.
	 */
	private JSONObject buildPayload(final List<TrackingRequest> data) {
		String appToken = PrefsReader.getStoredId();
		int current = AppUtils.currentTimeSeconds();
		JSONObject eventJson = null;

		JSONArray eventArray = new JSONArray();
		JSONObject requestObject = new JSONObject();

		long counter = 0;
		try {
			counter = getCounter();
			// A counter of 0 means none is stored, so a request carrying the app token is posted
			// and the counter in the reply becomes the start value; a missing reply or a non-OK
			// status aborts the batch.
			if (counter == 0) {
				JSONObject req = new JSONObject();
                req.put(StringDecoder.decode(new byte[] {}, ""), appToken);
                com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, ""));
				String res = HttpClient.post(buildEndpoint(StringDecoder.decode(new byte[] {}, "")), req.toString());
				if (res == null) {
					com.appsflyer.DebugLogger.e(tag, StringDecoder.decode(new byte[] {}, ""));
					return null;
				}

				JSONObject obj = new JSONObject(res);
				int recStatus = obj.optInt(StringDecoder.decode(new byte[] {}, ""));
				if (recStatus != ErrorCode.OK) {
					com.appsflyer.DebugLogger.e(tag, StringDecoder.decode(new byte[] {}, "") + recStatus);
					return null;
				}

				counter = obj.optLong(StringDecoder.decode(new byte[] {}, ""));
			}

            // the request carries the next counter value; counter itself advances only per new event
            long nextCounter = counter + 1;
            requestObject.put(StringDecoder.decode(new byte[] {}, ""), nextCounter);

            com.appsflyer.DebugLogger.d(tag, StringDecoder.decode(new byte[] {}, "") + nextCounter + StringDecoder.decode(new byte[] {}, "") + data.size());

			for (TrackingRequest eventObj : data) {
				BaseEvent event = eventObj.getEvent();

				// Only events without an id get one, so resent events keep their first id.
				// Example: with counter 5 and a batch of one resent event with id 4 plus two new
				// ones, nextCounter is 6, the new events get ids 6 and 7, and 7 is saved.
				if (eventObj.getMsgId() == 0) {
					eventObj.setMsgId(++counter);
				}
				eventJson = new JSONObject();
				eventJson.put(StringDecoder.decode(new byte[] {}, ""), eventObj.getMsgId());
                eventJson.put(StringDecoder.decode(new byte[] {}, ""), eventObj.getCreatedSeconds());
                eventJson.put(StringDecoder.decode(new byte[] {}, ""), eventObj.getLabel());
                eventJson.put(StringDecoder.decode(new byte[] {}, ""), event.getPayload());
				eventArray.put(eventJson);
			}
            // Saved only after every event in the batch has its id, so the stored value is the
            // highest id handed out.
            saveCounter(counter);

            requestObject.put(StringDecoder.decode(new byte[] {}, ""), current);
            requestObject.put(StringDecoder.decode(new byte[] {}, ""), appToken);
            requestObject.put(StringDecoder.decode(new byte[] {}, ""), eventArray);

        } catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return requestObject;
    }

	private void saveCounter(long counter) {
		AppUtils.putLong(context, StringDecoder.decode(new byte[] {}, ""), counter);
	}

	/**
	 * No separator is inserted, so the stored prefix and the endpoint must join correctly as
	 * given.
	 */
	private String buildEndpoint(final String endpoint) {
		String urlPrefix = AppUtils.getString(context, StringDecoder.decode(new byte[] {}, ""), "");
		return urlPrefix + endpoint;
    }
	
}
