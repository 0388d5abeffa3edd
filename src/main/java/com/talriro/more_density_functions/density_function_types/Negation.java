/*
 * Negates the value of one wrapped density function, read from data under the key "argument". As a
 * pure transformer it exposes its input and a per-value transform. It derives its bounds by
 * negating the input's opposite bounds.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Negation(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Negation> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument").forGetter(Negation::df)
            ).apply(instance, Negation::new)
    );
    public static final KeyDispatchDataCodec<Negation> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    /**
     * Hands the wrapped function to the transformer machinery, which evaluates it and passes the
     * result through m_207382_.
     */
    @Override
    public @NotNull DensityFunction m_207305_() {
        return df;
    }

    /**
     * Fills the array by having the provider evaluate this function once for each of its
     * positions.
     */
    @Override
    public void m_207362_(double @NotNull [] resultArray, ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public double m_207382_(double value) {
        return -value;
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new Negation(this.df.m_207456_(visitor)));
    }

    /**
     * The lower bound is the negated upper bound of the input, so an input range of [-2, 5] gives
     * -5 here and 2 from m_207401_.
     */
    @Override
    public double m_207402_() {
        return this.m_207382_(this.df.m_207401_());
    }

    @Override
    public double m_207401_() {
        return this.m_207382_(this.df.m_207402_());
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunctions.PureTransformer> m_214023_() {
        return CODEC;
    }

}
