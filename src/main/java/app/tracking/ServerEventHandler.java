/*
 * Listens on EventBus for SERVER_EVENT and routes each event by name to one of two handlers. One
 * name sends the payload to ConfigManager as settings; the other passes it to
 * ServerDataManager.handleSingle. register must be called before any events arrive, and
 * getInstance lazily creates the single shared instance.
 */
package app.tracking;

import com.appsflyer.JsonMapper;

import model.SettingsData;

import org.json.JSONObject;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import config.ConfigManager;
import model.EventData;

public class ServerEventHandler implements EventListener {
    private static ServerEventHandler instance;

    @Override // app.events.EventListener
    public void onEvent(EventType eventType, Object event) {
        try {
            switch (eventType) {
                case SERVER_EVENT:
                    EventData eventPayload = (EventData) event;
                    String name = eventPayload.name;
                    char c = 65535;
                    // The hash only narrows the candidates, and equals confirms the match. c ends
                    // as 0 for the settings name and 1 for the forwarded name, and it stays 65535
                    // for any other name, which returns without action.
                    switch (name.hashCode()) {
                        case -1460473257:
                            if (name.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                                c = 1;
                                break;
                            }
                            break;
                        case 1669335778:
                            if (name.equals(strings.StringDecoder.decode(new byte[]{}, ""))) {
                                c = 0;
                                break;
                            }
                            break;
                    }
                    if (c != 0) {
                        if (c != 1) {
                            return;
                        }
                        forwardEvent(eventPayload.data);
                        return;
                    }
                    applySettings(eventPayload.data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void forwardEvent(String data) {
        ServerDataManager.getInstance().handleSingle(data);
    }

    private void applySettings(String json) {
        try {
            // The same JSON is parsed twice, once into SettingsFlags and once as a raw JSONObject,
            // and applyConfig receives both.
            ConfigManager.getInstance().applyConfig(JsonMapper.getInstance().fromJson(json, SettingsData.SettingsFlags.class), new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ServerEventHandler getInstance() {
        if (instance == null) {
            instance = new ServerEventHandler();
        }
        return instance;
    }

    public void register() {
        EventBus.getInstance().subscribe(this, EventType.SERVER_EVENT);
    }
}
