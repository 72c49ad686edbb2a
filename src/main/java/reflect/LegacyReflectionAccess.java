/*
 * Makes members accessible by calling setAccessible(true) directly, with no fallback.
 */
package reflect;

import java.lang.reflect.AccessibleObject;

final class LegacyReflectionAccess extends ReflectionAccess {
  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
