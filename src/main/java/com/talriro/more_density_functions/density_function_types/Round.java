/*
 * Rounds the value of one wrapped density function, read under the key "argument", to the nearest
 * whole number. Its bounds are the rounded bounds of the input. These stay valid because rounding
 * never reverses order.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Round(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Round> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument").forGetter(Round::df)
            ).apply(instance, Round::new)
    );
    public static final KeyDispatchDataCodec<Round> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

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
        // Math.round on a double gives a long, which is widened back to double here. Halves round
        // upward, so 2.5 becomes 3 and -2.5 becomes -2.
        return Math.round(value);
    }

    /**
     * Visits the input first, then offers the rebuilt node to the visitor.
     */
    @Override
    public @NotNull DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new Round(this.df.m_207456_(visitor)));
    }

    /**
     * An input range of [-1.4, 2.6] gives a lower bound of -1 here and an upper bound of 3.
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
