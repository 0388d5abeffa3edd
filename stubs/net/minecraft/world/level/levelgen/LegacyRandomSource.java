package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

import java.util.Random;

/**
 * Stand-in for the game's seeded LegacyRandomSource, handing on to java.util.Random.
 */
public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
