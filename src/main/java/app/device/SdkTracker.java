/*
 * Adapts lifecycle calls to an EventUploader whose thread starts in the constructor. Pause, flush
 * and reset each schedule the same flush message. enqueue hands the event straight to the uploader
 * and ignores flushNow. setEnabled acts only when the value changes: enabling restarts the thread
 * and schedules a flush, and disabling stops the thread.
 */
package app.device;

import events.BaseEvent;

/** The tracker that queues events on an EventUploader, which sends them from its own thread. */
class SdkTracker implements LifecycleListener {
    private final EventUploader uploader = new EventUploader();
    private boolean enabled = true;

    SdkTracker() {
        uploader.startThread();
    }

    @Override
    public void onPause() {
        uploader.scheduleMessage(ReportConfig.FLUSH_MESSAGE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void flush() {
        uploader.scheduleMessage(ReportConfig.FLUSH_MESSAGE);
    }

    @Override
    public void enqueue(String label, BaseEvent event, boolean flushNow) {
        uploader.enqueue(label, event);
    }

    @Override
    public void reset() {
        uploader.scheduleMessage(ReportConfig.FLUSH_MESSAGE);
    }

    @Override
    public void scheduleTimeout() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Repeating the current value returns early, so setEnabled(true) right after construction
        // does not start a second thread.
        if (enabled == this.enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            uploader.startThread();
            uploader.scheduleMessage(ReportConfig.FLUSH_MESSAGE);
        } else {
            uploader.stopThread();
        }
    }
}
