/*
 * Dagger map key that lets an annotated module method contribute a map entry keyed by a Class
 * object, kept at runtime.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@dagger.MapKey
@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ForClass {

    Class<?> value();
}
