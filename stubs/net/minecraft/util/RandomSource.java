package net.minecraft.util;

/**
 * Stand-in for the game's RandomSource, with what SimplexNoise draws from it.
 */
public interface RandomSource {
    int nextInt(int bound);
}
