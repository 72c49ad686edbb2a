/*
 * Thin wrappers over Math; the long version of abs narrows to int, so results beyond the int range
 * wrap.
 */
package app.math;

class MathBase {

    static int floor(double x) {
        return (int) Math.floor(x);
    }

    static long floorToLong(double x) {
        return (long) Math.floor(x);
    }

    static int abs(int x) {
        return Math.abs(x);
    }

    static int abs(long x) {
        return (int) Math.abs(x);
    }
}
