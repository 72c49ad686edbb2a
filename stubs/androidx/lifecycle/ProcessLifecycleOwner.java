// Stand-in for androidx lifecycle-process's ProcessLifecycleOwner (ships only as an .aar): the lifecycle of the
// whole app. It follows the app's activities: created at once, started when the first activity starts and
// stopped when the last one stops, resumed and paused likewise. A new observer is brought up to the current
// state, as androidx's LifecycleRegistry does; observers are reached through lifecycle-common's Lifecycling.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;

    private final Application application;
    private final Registry registry = new Registry();
    private int started;
    private int resumed;

    public static ProcessLifecycleOwner get() {
        Application application = ActivityThread.currentApplication();
        // A new owner is made whenever the current application differs from the saved one, whereas
        // androidx keeps one owner for the process.
        if (instance == null || instance.application != application) {
            instance = new ProcessLifecycleOwner(application);
        }
        return instance;
    }

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        registry.moveTo(Lifecycle.State.CREATED);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) {
                if (++started == 1) registry.moveTo(Lifecycle.State.STARTED);
            }
            @Override public void onActivityResumed(Activity activity) {
                if (++resumed == 1) registry.moveTo(Lifecycle.State.RESUMED);
            }
            @Override public void onActivityPaused(Activity activity) {
                // Pause and stop happen at once when the count reaches zero; androidx waits a
                // short delay first, so that a configuration change does not pause and stop the
                // process.
                if (--resumed == 0) registry.moveTo(Lifecycle.State.STARTED);
            }
            @Override public void onActivityStopped(Activity activity) {
                if (--started == 0) registry.moveTo(Lifecycle.State.CREATED);
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private class Registry extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private final Map<LifecycleObserver, State> states = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) return;
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
            states.put(observer, State.INITIALIZED);
            sync(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
            states.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void moveTo(State target) {
            state = target;
            for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
                sync(observer);
            }
        }

        private void sync(LifecycleObserver observer) {
            while (states.containsKey(observer) && states.get(observer) != state) {
                State current = states.get(observer);
                Event event = current.compareTo(state) < 0 ? Event.upFrom(current) : Event.downFrom(current);
                states.put(observer, event.getTargetState());
                observers.get(observer).onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }
    }
}
