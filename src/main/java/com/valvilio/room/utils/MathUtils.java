/*
 * Linear interpolation, lerp(2, 6, 0.25) = 3, and clamping, where clamp(0, 1, 1.5) = 1.
 */
package com.valvilio.room.utils;

public class MathUtils {
    public static float lerp(float a, float b, float t) {
        return a + ((b - a) * t);
    }

    public static float clamp(float min, float max, float value) {
        return Math.min(max, Math.max(min, value));
    }
}
