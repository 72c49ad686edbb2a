package app.pomelo;

import codec.MessageCodec;

public interface MessageCallback {
    void onResponse(MessageCodec.Message message);
}
