/*
 * Runtime-kept injection qualifier that tells same-typed bindings apart by a string value, which
 * is empty unless one is given.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface Label {
    public String value() default "";
}
