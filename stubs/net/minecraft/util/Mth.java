package net.minecraft.util;

/**
 * Stand-in for the game's Mth, with the one member the mod calls.
 */
public final class Mth {

    /**
     * Maps value from fromMin..fromMax onto toMin..toMax, clamped at both ends: a value beyond
     * fromMin gives toMin, one beyond fromMax gives toMax.
     */
    public static double m_144851_(double value, double fromMin, double fromMax, double toMin, double toMax) {
        double delta = (value - fromMin) / (fromMax - fromMin);
        if (delta < 0) {
            return toMin;
        }
        if (delta > 1) {
            return toMax;
        }
        return toMin + delta * (toMax - toMin);
    }
}
