/*
 * Static-only math facade that re-exports Math.E and Math.PI and forwards floor, floorToLong and
 * abs to MathBase; the private constructor blocks instantiation.
 */
package app.math;

import kotlin.SinceKotlin;

public final class MathCompat extends MathBase {

    public static final double E = Math.E;

    public static final double PI = Math.PI;

    private MathCompat() {
    }

    /**
     * SinceKotlin marks these members for Kotlin callers as available from 1.2 on.
     */
    @SinceKotlin(version = "1.2")
    public static int floor(double x) {
        return MathBase.floor(x);
    }

    @SinceKotlin(version = "1.2")
    public static long floorToLong(double x) {
        return MathBase.floorToLong(x);
    }

    @SinceKotlin(version = "1.2")
    public static void initialize() {
    }

    @SinceKotlin(version = "1.2")
    public static void cleanup() {
    }

    public static int abs(int x) {
        return MathBase.abs(x);
    }

    public static int abs(long x) {
        return MathBase.abs(x);
    }
}
