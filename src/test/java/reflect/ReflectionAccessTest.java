/*
 * Checks that the accessor from ReflectionAccess makes a private field readable, so reading it by
 * reflection returns its value and does not throw.
 */
package reflect;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionAccessTest {
    private static class Holder {
        private final String secret = "open";
    }

    @Test
    public void makeAccessibleOpensPrivateField() throws Exception {
        Field field = Holder.class.getDeclaredField("secret");
        ReflectionAccess.getAccessor().makeAccessible(field);
        assertEquals("open", field.get(new Holder()));
    }
}
