/*
 * Works as a countdown gate: enter raises the count, and leave lowers it and, once the count is no
 * longer above zero, runs every queued callback. whenDone queues work while the count is above
 * zero and otherwise runs it at once.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

/** Counts tasks entered and left; runs the waiting work once none is left. */
public class TaskGroup {
    private int pending = 0;
    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        List<Runnable> ready;
        synchronized (this) {
            pending--;
            if (pending > 0) {
                return;
            }
            // Copying and clearing under the lock hands each queued task to exactly one leave.
            // Running them after the lock is released keeps other threads' enter and whenDone
            // calls from waiting on that work.
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable work : ready) {
            work.run();
        }
    }

    public void whenDone(Runnable work) {
        synchronized (this) {
            if (pending > 0) {
                waiting.add(work);
                return;
            }
        }
        work.run();
    }
}
