package reflect;

import compat.AndroidVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflective members accessible, picking an implementation by platform version.
 */
public abstract class ReflectionAccess {
  private static final ReflectionAccess accessor = AndroidVersion.getSdkInt() < 9
      ? new LegacyReflectionAccess()
      : new UnsafeReflectionAccess();

  public static ReflectionAccess getAccessor() {
    return accessor;
  }

  public abstract void makeAccessible(AccessibleObject ao);
}
