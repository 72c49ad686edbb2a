package app;

import java.lang.reflect.Field;

/** Reads and resets the private state the once-per-process parts keep, since Robolectric runs every test in one process. */
public class Statics {

    public static Object get(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
