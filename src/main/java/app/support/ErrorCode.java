/*
 * Holds integer status codes as annotation constants; OK is 0 and every error code is negative.
 */
package app.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ErrorCode {
	int OK = 0;
	int ERROR_1 = -1;
	int ERROR_2 = -2;
	int ERROR_3 = -3;
	int ERROR_4 = -4;
	int ERROR_5 = -5;
	int ERROR_6 = -6;
	int ERROR_7 = -7;
	int ERROR_10 = -10;
	int ERROR_13 = -13;
	int ERROR_100 = -100;
}
