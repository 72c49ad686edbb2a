package app.device;

import events.BaseEvent;

/** A queued event with its label, creation time, message id (0 until one is given) and send attempts. */
class TrackingRequest {
    private final String label;
    private final BaseEvent event;
    /**
     * Whole seconds since the epoch, taken when the request is made; 1,700,000,000,999 ms gives
     * 1,700,000,000.
     */
    private final long createdSeconds = System.currentTimeMillis() / 1000L;
    private long msgId;
    /**
     * Starts at 0, like msgId, until the sender sets it.
     */
    private int retryCount;

    TrackingRequest(String label, BaseEvent event) {
        this.label = label;
        this.event = event;
    }

    String getLabel() {
        return label;
    }

    BaseEvent getEvent() {
        return event;
    }

    long getCreatedSeconds() {
        return createdSeconds;
    }

    long getMsgId() {
        return msgId;
    }

    void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
