package app.device;

import events.BaseEvent;

/**
 * Callbacks a reporter exposes for pause, resume, queuing events, flushing, resetting, timing and
 * enabling; EventReporter implements all of them.
 */
public interface LifecycleListener {
    public void onPause();

    public void onResume();

    public void flush();

    public void enqueue(String label, BaseEvent event, boolean flushNow);

    public void reset();

    public void scheduleTimeout();

    public void setEnabled(boolean enabled);
}
