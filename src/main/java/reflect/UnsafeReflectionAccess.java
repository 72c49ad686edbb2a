/*
 * Makes reflective members accessible by writing true straight into an internal boolean field of
 * the AccessibleObject, then falls back to setAccessible(true) if that fails. A reflectively
 * obtained object held in unsafe does the write. Field initializers run in order: getUnsafe fills
 * unsafeClass before trySetAccessibleUnsafe ever reads it.
 */
package reflect;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import strings.StringDecoder;

final class UnsafeReflectionAccess extends ReflectionAccess {

  /**
   * Set as a side effect of getUnsafe; if lookup fails, unsafe is null and the direct path is
   * skipped.
   */
  private static Class unsafeClass;
  private final Object unsafe = getUnsafe();
  /**
   * Null when the field does not exist, which also disables the direct path.
   */
  private final Field overrideField = findOverrideField();

  private static Field findOverrideField() {
    try {
      return AccessibleObject.class.getDeclaredField(StringDecoder.decode(new byte[] {}, ""));
    }
    catch(NoSuchFieldException e) {
      return null;
    }
  }

  @Override
  public void makeAccessible(AccessibleObject ao) {
    if(!trySetAccessibleUnsafe(ao)) {
      try {
        ao.setAccessible(true);
      }
      catch(SecurityException e) {
        // Wraps the SecurityException in Gson's JsonIOException, including the member in the
        // message.
        throw new JsonIOException(StringDecoder.decode(new byte[] {}, "") + ao + StringDecoder.decode(new byte[] {}, ""), e);
      }
    }
  }

  boolean trySetAccessibleUnsafe(AccessibleObject ao) {
    if(unsafe == null || overrideField == null) return false;
    try {
      // Asks unsafe for the field's memory offset, then writes boolean true at that offset inside
      // ao.
      Method objectFieldOffsetMethod = unsafeClass.getMethod(StringDecoder.decode(new byte[] {}, ""), Field.class);
      long overrideOffset = (Long) objectFieldOffsetMethod.invoke(unsafe, overrideField);
      Method putBooleanMethod = unsafeClass.getMethod(StringDecoder.decode(new byte[] {}, ""), Object.class, long.class, boolean.class);
      putBooleanMethod.invoke(unsafe, ao, overrideOffset, true);
      return true;
    }
    catch(Exception e) {
      // Any reflective failure returns false so makeAccessible falls back to setAccessible.
      return false;
    }
  }

  private static Object getUnsafe() {
    Object unsafe = null;
    try {
      unsafeClass = Class.forName(StringDecoder.decode(new byte[] {}, ""));
      Field f = unsafeClass.getDeclaredField(StringDecoder.decode(new byte[] {}, ""));
      // Needed to read the private static field; get(null) works because the field is static.
      f.setAccessible(true);
      unsafe = f.get(null);
    }
    catch(Exception e) {
    }
    return unsafe;
  }
}
