/*
 * Applies Math.sin, in radians, to the value of one wrapped density function read under the key
 * "argument". Its bounds are fixed at -1 and 1 whatever the input's range, since the sine of any
 * finite value stays within them.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Sine(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Sine> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument").forGetter(Sine::df)
            ).apply(instance, Sine::new)
    );
    public static final KeyDispatchDataCodec<Sine> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public @NotNull DensityFunction m_207305_() {
        return df;
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public double m_207382_(double value) {
        // Input 1.5708 gives about 1, and input 3.1416 gives about 0.
        return Math.sin(value);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new Sine(this.df.m_207456_(visitor)));
    }

    /**
     * This bound is not derived from the input's bounds: a narrow input range such as [0, 0.1]
     * still reports -1 here.
     */
    @Override
    public double m_207402_() {
        return -1;
    }

    @Override
    public double m_207401_() {
        return 1;
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunctions.PureTransformer> m_214023_() {
        return CODEC;
    }
}
