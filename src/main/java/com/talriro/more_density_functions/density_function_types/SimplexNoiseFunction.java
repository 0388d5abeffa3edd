/*
 * Samples 3D simplex noise at the queried block position, scaling x and z by one factor and y by
 * another. The noise generator is built once, statically, from a fixed seed. Every instance
 * therefore shares the same noise field, and only the scales differ. Bounds are fixed at -1 and 1.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

import org.jetbrains.annotations.NotNull;

public record SimplexNoiseFunction(double xzScale, double yScale) implements DensityFunction {

    private static final MapCodec<SimplexNoiseFunction> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.DOUBLE.fieldOf("xz_scale").forGetter(SimplexNoiseFunction::xzScale),
                    Codec.DOUBLE.fieldOf("y_scale").forGetter(SimplexNoiseFunction::yScale)
            ).apply(instance, SimplexNoiseFunction::new)
    );
    public static final KeyDispatchDataCodec<SimplexNoiseFunction> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    /**
     * Static and shared across instances, so creating this function never reseeds or rebuilds the
     * noise.
     */
    private static final RandomSource random = new LegacyRandomSource(0);
    private static final SimplexNoise noise = new SimplexNoise(random);

    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        // With xz_scale 0.01, block x = 250 is sampled at 2.5; smaller scales stretch the pattern
        // over more blocks.
        return noise.m_75467_(context.m_207115_() * xzScale, context.m_207114_() * yScale, context.m_207113_() * xzScale);
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, @NotNull ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(@NotNull Visitor visitor) {
        // There are no child functions, so a fresh copy with the same scales is handed to the
        // visitor.
        return visitor.m_214017_(new SimplexNoiseFunction(this.xzScale, this.yScale));
    }

    @Override
    public double m_207402_() {
        return -1;
    }

    @Override
    public double m_207401_() {
        return 1;
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
