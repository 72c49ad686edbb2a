package messaging;

import app.events.EventBus;
import app.events.EventType;
import app.launcher.AnalyticsFacade;
import model.EventData;
import app.pomelo.ConnectListener;
import app.pomelo.KickListener;
import app.pomelo.MessageHandler;
import app.pomelo.PomeloClient;
import net.codec.ByteCodec;
import net.codec.ByteCodec.Packet;
import strings.StringDecoder;
import app.util.DebugFlag;

import com.appsflyer.m_2;

import org.json.JSONObject;

public class MessagingClient {

    private final static String tag = StringDecoder.decode(new byte[]{}, "");
    private static MessagingClient instance = null;
    /** The game server's address (a WebSocket URL); a setting. */
    public static String serverUrl = "";
    private PomeloClient connection = null;
    private long lastEventTime = 0;

    public static MessagingClient getInstance() {
        if (instance == null) {
            instance = new MessagingClient();
        }
        return instance;
    }

    public long getTimestamp() {
        if (lastEventTime > 0) {
            return lastEventTime;
        }

        return System.currentTimeMillis();
    }

    public PomeloClient getConnection() {
        return this.connection;
    }

    /**
     * Replaces any existing connection with a new one, registers its listeners
     * and connects it.
     */
    public void start() {
        if (connection != null) {
            connection.close();
            connection = null;
        }

        connection = new PomeloClient(serverUrl);
        this.connection.setDebug(DebugFlag.isEnabled());
        this.connection.setConnectListener(new ConnectListener() {
            @Override
            public void onConnect(PomeloClient client, JSONObject json) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                AnalyticsFacade.getInstance().clearState();

                // Publish the connected event on every connect.
                EventBus.getInstance().publish(EventType.CONNECTED, null);
            }
        });

        // Publish server messages as events.
        this.connection.setMessageHandler(new MessageHandler() {
            @Override
            public void onMessage(String message) {
                try {
                    EventData event = new EventData();
                    event.data = message;
                    EventBus.getInstance().publish(EventType.MESSAGE, event);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Handle kick events from the server.
        this.connection.setKickListener(new KickListener() {
            @Override
            public void onKick() {
                try {
                    m_2.a(StringDecoder.decode(new byte[]{}, ""));
                } catch (Exception ex) {
                    // Ignored.
                }
            }
        });

        AnalyticsTracker.getInstance().sendStartEvents();

        AnalyticsFacade.getInstance().releaseResources();
        this.connection.connect();
    }

    public void stop() {
        AnalyticsTracker.getInstance().flush();
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * Sends raw byte content over the wire to the server.
     *
     * @param message The message whose bytes are sent.
     */
    public void sendBytes(Packet message) {
        if (this.connection != null) {
            this.connection.send(message.toBytes());
        }
    }

    /**
     * Sends a command with the associated data to the server.
     *
     * @param command The command.
     * @param message The data sent with the command.
     */
    public void sendCommand(int command, String message) {
        if (this.connection != null) {
            this.connection.send(ByteCodec.framePacket(command, ByteCodec.encodeUtf8(message)));
        }
    }

    /**
     * Send a plain text message to the server
     */
    public void sendText(String text) {
        if (this.connection != null) {
            this.connection.send(text);
        }
    }

}
