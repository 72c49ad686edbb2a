/*
 * Runs a Pomelo client over a websocket. onOpen sends a handshake, and onMessage parses each frame
 * and dispatches it by packet type. The handshake reply sets heartbeat timing, the route
 * dictionary and the protobuf schemas; the client then acks and counts as connected. request
 * stores a route and a callback under a fresh id and sends the encoded message. A reply carrying
 * that id gets its route back, has its body decoded and is passed to the callback, while pushes go
 * to route listeners.
 */
package app.pomelo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import net.codec.ByteCodec;
import net.codec.MessageCodec;

import websocket.SocketClient;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class PomeloClient extends SocketClient {
    public static final String logPrefix;
    public static final String logSuffix;
    public static String statusKey = "";
    private ConnectListener connectListener;
    private boolean connected;
    /**
     * Created in onOpen when absent and given schemas by applyHandshakeDict; it encodes outgoing
     * bodies for routes in protosJson and decodes incoming ones for routes in dictMapping.
     */
    private pomelo.codec.MessageCodec protobufCodec;
    private ErrorListener errorListener;
    private EventListener eventListener;
    private JSONObject reverseDict;
    private int compressedFlag;
    /**
     * Milliseconds between heartbeats: the handshake's value times 1000, or 15000 when the
     * handshake has no settings object; 0 turns heartbeats off.
     */
    private long heartbeatInterval = 0;
    private long heartbeatTimeout = 0;
    private long nextHeartbeatTimeout = 0;
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    private Map<Integer, String> routeById = Collections.synchronizedMap(new HashMap<Integer, String>());
    private Map<Integer, MessageCallback> callbacksById = Collections.synchronizedMap(new HashMap<Integer, MessageCallback>());
    /**
     * addRouteListener stores listeners here under a route's dictJson code when one exists,
     * otherwise under the route as given.
     */
    private Map<String, MessageCallback> callbacksByRoute = new HashMap<>();
    /**
     * Pre-incremented in request, so ids start at 1; encodeRequest treats ids above 0 as requests
     * and 0 as a notification.
     */
    private int requestId = 0;
    private KickListener kickListener;
    private boolean debug = false;
    private MessageHandler messageHandler;

    private JSONObject dictJson;
    private JSONObject sysJson;
    private JSONObject dictMapping;
    private JSONObject protosJson;

    /**
     * Bound to the main looper, so every heartbeat after the first is sent on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            scheduleHeartbeat();
        }
    };

    static {
        statusKey = StringDecoder.decode(new byte[]{}, "");
        logPrefix = StringDecoder.decode(new byte[]{}, "");
        logSuffix = StringDecoder.decode(new byte[]{}, "");
    }
    public PomeloClient(String url) {
        super(url);
    }

    /**
     * Handles type-5 packets; the body is ignored and only the kick listener, if set, is told.
     */
    private void handleKick(ByteCodec.Packet packet) {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));
        if (kickListener != null) {
            kickListener.onKick();
        }
    }

    /**
     * Sends a type-3 packet with no body, then removes any queued task before posting a new one,
     * so at most one is pending; with a 10000 ms interval the next send runs 10 s later. If send
     * throws, nothing is reposted and heartbeats stop.
     */
    private void scheduleHeartbeat() {
        try {
            send(ByteCodec.framePacket(3, null));

            handler.removeCallbacks(heartbeatTask);
            handler.postDelayed(heartbeatTask, heartbeatInterval);

        } catch (Exception ignored) { }
    }

    @Override
    public void connect() {
        super.connect();
    }


    @Override
    public void onOpen() {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));

        if (protobufCodec == null) {
            protobufCodec = new pomelo.codec.MessageCodec();
        }
        try {
            // send the handshake packet
            JSONObject handshakeJson = PomeloProtocol.buildHandshake();
            // Packet type 1 frames the handshake JSON as UTF-8 bytes; the server's reply comes
            // back as type 1 and goes to handleHandshake.
            send(ByteCodec.framePacket(1, ByteCodec.encodeUtf8(handshakeJson.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectListener getConnectListener() {
        return connectListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public boolean isConnected() {
        return connected;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public KickListener getKickListener() {
        return kickListener;
    }

    /**
     * Calls the callback stored under the message id and then drops it along with the stored
     * route, so a second reply with that id is only logged; a push-type message also goes to its
     * route listener.
     */
    private void handleResponse(ByteCodec.Packet packet) throws PomeloException, JSONException {
        MessageCodec.Message message = decodeMessage(packet.getBody());

        int messageId = message.getId();
        int messageType = message.getType();

        MessageCallback callback = callbacksById.get(messageId);
        if (callback != null) {
            callback.onResponse(message);
        } else {
            log(StringDecoder.decode(new byte[]{}, ""));
        }

        callbacksById.remove(messageId);
        routeById.remove(messageId);

        if (messageType == MessageCodec.TYPE_PUSH) {
            dispatchRoute(message);
        }
    }

    @Override
    public void close() {
        connected = false;
        super.close();
    }

    @Override
    public void onMessage(final ByteBuffer bytes) {
        // array() returns the whole backing array, so the buffer must be array-backed; its
        // position and limit are not applied.
        ByteCodec.Packet packet = ByteCodec.parsePacket(bytes.array());
        int packetType = packet.getType();

        // Packet types are 1 for the handshake reply, 5 for a kick, 3 for the type the client also
        // sends as its heartbeat, and 4 for data. Other types are ignored, and any exception from
        // a handler is printed and swallowed.
        switch (packetType) {
            case 1:
                try {
                    handleHandshake(packet);
                } catch (JSONException | InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                handleKick(packet);
                break;
            case 3:
                try {
                    handleMessage(packet);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleResponse(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs for every packet type; with a 20000 ms timeout the deadline becomes now plus 20 s.
        if (heartbeatTimeout > 0) {
            nextHeartbeatTimeout = new Date().getTime() + heartbeatTimeout;
        }
    }

    /**
     * Passes the body on only when heartbeats are enabled, so with an interval of 0 type-3 bodies
     * are dropped. The body is read as UTF-8, and any exception from the handler is printed.
     */
    private void handleMessage(ByteCodec.Packet packet) throws InterruptedException {
        if (heartbeatInterval == 0) {
            return;
        }

        nextHeartbeatTimeout = new Date().getTime() + heartbeatTimeout;

        try {
            String json = ByteCodec.decodeUtf8(packet.getBody());
            if (messageHandler != null) {
                messageHandler.onMessage(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For ids above 0 that request registered, the route comes from routeById, because a reply is
     * matched only by its id; id 0 keeps the route of the decoded packet.
     */
    private MessageCodec.Message decodeMessage(byte[] messageBytes) throws PomeloException, JSONException {
        MessageCodec.Message message = MessageCodec.decodePacket(messageBytes);

        // message id
        int messageId = message.getId();

        if (messageId > 0 && routeById != null && routeById.containsKey(messageId)) {
            message.setRoute(routeById.get(messageId));

            if (message.getRoute() == null) {
                throw new PomeloException(StringDecoder.decode(new byte[]{}, ""));
            }
        }

        message.setExtras(decodeBody(message));

        return message;
    }

    @Override
    public void onClose(int code, String reason) {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));
        if (eventListener != null) {
            eventListener.onEvent(code, reason);
        }
    }

    @Override
    public void onError(String reason) {
        if (errorListener != null) {
            errorListener.onError(reason);
        }
    }

    /**
     * Protobuf encoding is chosen using the full route, before that route is swapped for its
     * dictJson code. E.g. id 7 on a route listed in both maps yields a request with a protobuf
     * body, flag 1 and the short route.
     */
    private byte[] encodeRequest(int msgId, String route, String msg) throws PomeloException, JSONException {
        int type = msgId > 0 ? MessageCodec.TYPE_REQUEST : MessageCodec.TYPE_NOTIFY; // ① message type
        int flag = 0; // ② message flag

        byte[] data = protosJson != null && protosJson.has(route) ?
                protobufCodec.encode(route, msg) :
                ByteCodec.encodeUtf8(msg); // ③ message body

        if (dictJson != null && dictJson.has(route)) {
            // ④ abbreviate route
            route = dictJson.get(route).toString();
            flag = 1;
        }

        return MessageCodec.encodePacket(msgId, type, flag, route, data);
    }

    /**
     * Stores the route and callback before sending, so a reply can be matched even if it arrives
     * at once. If encoding or sending fails, both entries are removed and the exception's message
     * goes to onError.
     */
    public void request(String route, String msg, MessageCallback listener) {
        int id = ++requestId;
        try {
            routeById.put(id, route);

            callbacksById.put(id, listener);
            sendRequest(id, route, msg);
        } catch (Exception e) {
            routeById.remove(id);
            callbacksById.remove(id);
            onError(e.getMessage());
        }
    }

    /**
     * A later call for the same route replaces the earlier listener; if the dictionary lookup
     * throws, the error is swallowed and nothing is stored.
     */
    public void addRouteListener(String route, MessageCallback listener) {
        try {
            if (dictJson != null && dictJson.has(route)) {
                Object rt = dictJson.get(route);
                route = rt.toString();
            }
            callbacksByRoute.put(route, listener);
        }
        catch (Exception ignored) {
        }
    }

    private JSONObject decodeBody(MessageCodec.Message message) throws PomeloException, JSONException {
        String route;
        route = message.getRoute();

        // With the flag set, the short route is looked up in reverseDict. A missing or null entry
        // returns an empty object without reading the data; otherwise the full route replaces the
        // short one on the message.
        if (message.getFlag() > 0) {  // if compressed
            if (reverseDict.isNull(route)) {
                return new JSONObject();
            }
            String realRoute;   // full route for the abbreviated one
            if (reverseDict.has(route)) {
                realRoute = reverseDict.getString(route);
            }
            else {
                realRoute = null;
            }
            message.setRoute(realRoute);
            route = realRoute;
        }

        JSONObject body;
        // Protobuf decoding is used only for routes listed in dictMapping; any other body must be
        // UTF-8 text of a JSON object, or JSONException is thrown.
        if (dictMapping != null && dictMapping.has(route)) {
            byte[] data = message.getData();
            String json = protobufCodec.decodeBytes(route, data);
            body = new JSONObject(json);
        } else {
            byte[] data = message.getData();
            String json = ByteCodec.decodeUtf8(data);
            body = new JSONObject(json);
        }
        return body;
    }

    public void sendRequest(int requestId, String route, String msg) throws PomeloException, JSONException, InterruptedException {
        byte[] body = encodeRequest(requestId, route, msg);
        send(ByteCodec.framePacket(4, body));
    }

    private void dispatchRoute(MessageCodec.Message msg) {
        String route = msg.getRoute();
        if (!TextUtils.isEmpty(route)) {
            MessageCallback callback = callbacksByRoute.get(route);
            if (callback != null) {
                callback.onResponse(msg);
            } else {
                log(StringDecoder.decode(new byte[]{}, ""));
            }
        } else {
            Log.e(tag, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * A missing status, 500 or 501 ends the handshake with no ack, and connected stays false. Any
     * other status applies the heartbeat and dictionary settings, sends the type-2 ack, sets
     * connected and calls connectListener.
     */
    private void handleHandshake(ByteCodec.Packet packet) throws JSONException, InterruptedException {
        String json = ByteCodec.decodeUtf8(packet.getBody());
        JSONObject handshakeJson = new JSONObject(json);
        log(StringDecoder.decode(new byte[]{}, "") + json);

        if (handshakeJson.isNull(statusKey)) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        int status = handshakeJson.getInt(statusKey);
        if (PomeloProtocol.STATUS_NOT_IMPLEMENTED == status) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        } else if (PomeloProtocol.STATUS_SERVER_ERROR == status) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        applyHandshakeSettings(handshakeJson);

        // send handshake ack
        send(ByteCodec.framePacket(2, null));

        connected = true;
        if (connectListener != null) {
            connectListener.onConnect(this, handshakeJson);
        }
    }

    /**
     * Keeps the dictionary's route-to-code map in dictJson and builds reverseDict by swapping each
     * pair: a route mapped to 3 gives key "3" with that route as its value. If two routes share a
     * code, the one iterated last wins.
     */
    private void applyHandshakeDict(JSONObject msg) throws JSONException {
        if (msg != null && !msg.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject dictJsonLocal = msg.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (!dictJsonLocal.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                dictJson = dictJsonLocal.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                log(StringDecoder.decode(new byte[]{}, "") + dictJson.toString());
                reverseDict = new JSONObject();
                Iterator<String> i = dictJson.keys();
                while (i.hasNext()) {
                    String k = i.next();
                    Object v = dictJson.get(k);
                    String sv = v.toString();
                    reverseDict.put(sv, k);
                }
            }
            // This second nested section gives the compression flag (0 when absent) and the
            // decode-mapping and protos schemas (null when absent); both schemas are passed to the
            // codec if it exists.
            if (!dictJsonLocal.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                StringDecoder.decode(new byte[]{}, "");
                sysJson = dictJsonLocal.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                compressedFlag = sysJson.has(StringDecoder.decode(new byte[]{}, "")) ?
                      sysJson.getInt(StringDecoder.decode(new byte[]{}, "")) : 0;

                dictMapping = sysJson.has(StringDecoder.decode(new byte[]{}, "")) ?
                      sysJson.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;

                protosJson = sysJson.has(StringDecoder.decode(new byte[]{}, "")) ?
                      sysJson.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;

                String s = StringDecoder.decode(new byte[]{}, "") + compressedFlag;
                s = StringDecoder.decode(new byte[]{}, "") + dictMapping;
                s = StringDecoder.decode(new byte[]{}, "") + protosJson;

                if (protobufCodec != null) {
                    protobufCodec.setSchemas(protosJson, dictMapping);
                }

            }
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * The heartbeat value is in seconds, so 10 gives a 10000 ms interval and a 20000 ms timeout. A
     * settings object without that value disables heartbeats, and a handshake without settings
     * uses 15000 ms for both. The first heartbeat is sent only after the dictionary is applied,
     * and only for a positive interval.
     */
    private void applyHandshakeSettings(JSONObject handshakeJson) throws JSONException {
        if (!handshakeJson.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject settings = handshakeJson.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (!settings.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                heartbeatInterval = settings.getLong(StringDecoder.decode(new byte[]{}, "")) * 1000;
                heartbeatTimeout = heartbeatInterval * 2;
            }
            else {
                heartbeatInterval = 0;
                heartbeatTimeout = 0;
            }
        }
        else {
            heartbeatInterval = 15 * 1000;
            heartbeatTimeout = 15 * 1000;
        }

        applyHandshakeDict(handshakeJson);

        if (heartbeatInterval > 0) {
            scheduleHeartbeat();
        }
    }

    public void log(String message) {
        if (!debug) {
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setKickListener(KickListener kickListener) {
        this.kickListener = kickListener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void release() {
    }
}
