/*
 * Wraps one density function and rounds each of its values up to the next whole number with
 * Math.ceil, as a PureTransformer over the wrapped argument. The codec reads and writes that
 * argument under the key "argument", and m_207402_ and m_207401_ apply the same rounding to the
 * argument's values of the same names.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Ceil(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Ceil> DATA_CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(DensityFunction.f_208218_.fieldOf("argument")
                    .forGetter(Ceil::df)).apply(instance, Ceil::new));

    public static final KeyDispatchDataCodec<Ceil> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public @NotNull DensityFunction m_207305_() {
        return df;
    }

    @Override
    public void m_207362_(double @NotNull [] pArray, DensityFunction.ContextProvider pContextProvider) {
        pContextProvider.m_207207_(pArray, this);
    }

    /**
     * Math.ceil maps 2.3 to 3.0 and -2.7 to -2.0, and whole numbers pass unchanged; because it
     * never decreases, it keeps the argument's two end values in order.
     */
    public double m_207382_(double pValue) {
        return Math.ceil(pValue);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor pVisitor) {
        return new Ceil(df.m_207456_(pVisitor));
    }

    @Override
    public double m_207402_() {
        return m_207382_(df.m_207402_());
    }

    @Override
    public double m_207401_() {
        return m_207382_(df.m_207401_());
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunctions.PureTransformer> m_214023_() {
        return CODEC;
    }
}
