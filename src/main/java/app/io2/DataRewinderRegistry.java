/*
 * Keeps DataRewinder factories keyed by the data class each one reports, and builds a rewinder for
 * an object from the best match. It tries an exact class hit first, then any factory whose class
 * is a supertype, and finally a built-in factory that wraps the object unchanged. Both public
 * methods lock on the registry, so registration and lookup never interleave.
 */
package app.io2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataRewinderRegistry {
    private static final DataRewinder.Factory<?> DEFAULT_FACTORY = new DataRewinder.Factory<Object>() {
        @Override
        @NonNull
        public DataRewinder<Object> build(@NonNull Object data) {
            return new DefaultRewinder(data);
        }

        @Override
        @NonNull
        public Class<Object> getDataClass() {
            // DEFAULT_FACTORY is never put in the map, so build never asks it for its data class.
            throw new UnsupportedOperationException(strings.StringDecoder.decode(new byte[]{}, ""));
        }
    };
    private final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap();

    /**
     * Registering a second factory for the same data class replaces the first one.
     */
    public synchronized void register(@NonNull DataRewinder.Factory<?> factory) {
        this.factories.put(factory.getDataClass(), factory);
    }

    @NonNull
    public synchronized <T> DataRewinder<T> build(@NonNull T resourceStream) {
        DataRewinder.Factory<?> rewinderForClass;
        com.appsflyer.glide.util.n_2.a(resourceStream);
        rewinderForClass = this.factories.get(resourceStream.getClass());
        if (rewinderForClass == null) {
            // Fall back to the first factory registered for a supertype
            Iterator<DataRewinder.Factory<?>> it = this.factories.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DataRewinder.Factory<?> next = it.next();
                // When several registered classes match, the one chosen depends on HashMap
                // iteration order, not on registration order.
                if (next.getDataClass().isAssignableFrom(resourceStream.getClass())) {
                    rewinderForClass = next;
                    break;
                }
            }
        }
        if (rewinderForClass == null) {
            rewinderForClass = DEFAULT_FACTORY;
        }
        return ((DataRewinder.Factory<T>) rewinderForClass).build(resourceStream);
    }

    /**
     * Used for types with no registered factory: getData returns the very object it was given, and
     * cleanup does nothing.
     */
    private static final class DefaultRewinder implements DataRewinder<Object> {
        private final Object data;

        @Override
        public void cleanup() {
        }

        DefaultRewinder(@NonNull Object data) {
            this.data = data;
        }

        @Override
        @NonNull
        public Object getData() {
            return this.data;
        }
    }
}
