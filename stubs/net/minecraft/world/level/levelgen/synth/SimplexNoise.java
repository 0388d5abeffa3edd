package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

/**
 * Stand-in for the game's SimplexNoise: 3D simplex noise as Stefan Gustavson describes it in
 * "Simplex noise demystified", over a permutation table shuffled by the given random source.
 * Values lie within -1..1.
 */
public class SimplexNoise {
    private static final int[][] GRADIENTS = {
            {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0},
            {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
            {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}
    };
    /**
     * The four corners of each simplex in a cell, as offsets from the cell's origin.
     */
    private static final int[][][] SIMPLICES = {
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}},
            {{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {1, 1, 1}},
            {{0, 0, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
            {{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {1, 1, 1}},
            {{0, 0, 0}, {0, 1, 0}, {0, 1, 1}, {1, 1, 1}},
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 1, 1}}
    };
    private static final double SKEW = 1.0 / 3.0;
    private static final double UNSKEW = 1.0 / 6.0;

    private final int[] permutation = new int[512];

    public SimplexNoise(RandomSource random) {
        for (int i = 0; i < 256; i++) {
            permutation[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            int j = i + random.nextInt(256 - i);
            int swap = permutation[i];
            permutation[i] = permutation[j];
            permutation[j] = swap;
            permutation[i + 256] = permutation[i];
        }
    }

    public double m_75467_(double x, double y, double z) {
        // The cell of the skewed grid, and the offset from its origin corner.
        double skew = (x + y + z) * SKEW;
        int i = (int) Math.floor(x + skew);
        int j = (int) Math.floor(y + skew);
        int k = (int) Math.floor(z + skew);
        double unskew = (i + j + k) * UNSKEW;
        double x0 = x - i + unskew;
        double y0 = y - j + unskew;
        double z0 = z - k + unskew;
        // The order of x0, y0 and z0 picks which of the cell's six simplices holds the point.
        int[][] corners = SIMPLICES[x0 >= y0 ? (y0 >= z0 ? 0 : x0 >= z0 ? 1 : 2) : (y0 < z0 ? 3 : x0 < z0 ? 4 : 5)];
        double total = 0;
        for (int corner = 0; corner < 4; corner++) {
            int[] offset = corners[corner];
            int gradient = permutation[(i + offset[0] & 255)
                    + permutation[(j + offset[1] & 255) + permutation[k + offset[2] & 255]]] % 12;
            total += contribution(GRADIENTS[gradient], x0 - offset[0] + corner * UNSKEW,
                    y0 - offset[1] + corner * UNSKEW, z0 - offset[2] + corner * UNSKEW);
        }
        return 32 * total;
    }

    private static double contribution(int[] gradient, double x, double y, double z) {
        double falloff = 0.6 - x * x - y * y - z * z;
        if (falloff < 0) {
            return 0;
        }
        falloff *= falloff;
        return falloff * falloff * (gradient[0] * x + gradient[1] * y + gradient[2] * z);
    }
}
