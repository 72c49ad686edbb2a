/*
 * Queues the runnable on the main-thread handler from AppContextHolder; it runs later, not inside
 * post.
 */
package app.util2;

import app.device.AppContextHolder;

public class MainThreadRunner {

    public static void post(Runnable runnable) {
        AppContextHolder.getMainHandler().post(runnable);
    }
}
