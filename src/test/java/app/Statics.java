package app;

import android.content.Context;

import java.lang.reflect.Field;

/** Reads and resets the private state the once-per-process parts keep, since Robolectric runs every test in one process. */
public class Statics {

    /**
     * getDeclaredField does not search superclasses, so owner must be the declaring class; target
     * is null for a static field.
     */
    public static Object get(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Static fields only: the field is set with a null target.
     */
    public static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Every preference key is the hidden "": the start's event tracker keeps its first-start time there only in the
     *  process's first start, so a test that reads the key begins with it empty, alone or after others. */
    public static void clearHiddenKey(Context context) {
        // commit writes before returning, so a read later in the same test already sees the key
        // gone.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().remove("").commit();
    }
}
