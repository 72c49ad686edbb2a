/*
 * Defines two integer flag constants with the values 0 and 1.
 */
package app.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Toggle {
	int ZERO_FLAG = 0;
	int ONE_FLAG = 1;
}
