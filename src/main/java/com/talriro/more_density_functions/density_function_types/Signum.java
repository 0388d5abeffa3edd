/*
 * Maps the value of one wrapped density function to its sign: -1.0 for negative, 1.0 for positive,
 * and zero unchanged. Its bounds are the signs of the input's bounds. This holds because signum
 * never reverses order.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Signum(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Signum> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument").forGetter(Signum::df)
            ).apply(instance, Signum::new)
    );
    public static final KeyDispatchDataCodec<Signum> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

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
        // Input -0.3 gives -1.0, input 7 gives 1.0, and input 0 gives 0.
        return Math.signum(value);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor visitor) {
        // Returns the rebuilt node directly, with only the input passed through the visitor.
        return new Signum(this.df.m_207456_(visitor));
    }

    /**
     * An input range of [-3, 0.5] gives a lower bound of -1 here and, through m_207401_, an upper
     * bound of 1.
     */
    @Override
    public double m_207402_() {
        return this.m_207382_(this.df.m_207402_());
    }

    @Override
    public double m_207401_() {
        return this.m_207382_(this.df.m_207401_());
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunctions.PureTransformer> m_214023_() {
        return CODEC;
    }
}
