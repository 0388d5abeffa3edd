/*
 * Density function set up with two z positions and two values, read from data under the keys
 * from_z, to_z, from_value and to_value. It passes the number pContext.m_207113_() returns,
 * together with those four fields, to Mth.m_144851_, and it reports the smaller and larger of the
 * two values as its bounds.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record ZClampedGradient(int fromZ, int toZ, double fromVal, double toVal) implements DensityFunction.SimpleFunction {
    /**
     * Decoding fails unless both z fields lie within ±30,000,000 and both values lie within
     * ±1,000,000, and fromZ and toZ are never checked against each other.
     */
    private static final MapCodec<ZClampedGradient> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                            Codec.intRange(-30000000, 30000000).fieldOf("from_z").forGetter(ZClampedGradient::fromZ),
                            Codec.intRange(-30000000, 30000000).fieldOf("to_z").forGetter(ZClampedGradient::toZ),
                            Codec.doubleRange(-1000000, 1000000).fieldOf("from_value").forGetter(ZClampedGradient::fromVal),
                            Codec.doubleRange(-1000000, 1000000).fieldOf("to_value").forGetter(ZClampedGradient::toVal)
                    )
                    .apply(instance, ZClampedGradient::new)
    );
    public static final KeyDispatchDataCodec<ZClampedGradient> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    public double m_207386_(DensityFunction.FunctionContext pContext) {
        return Mth.m_144851_(pContext.m_207113_(), this.fromZ, this.toZ, this.fromVal, this.toVal);
    }

    public void m_207362_(double @NotNull [] pArray, DensityFunction.ContextProvider pContextProvider) {
        // Hands the filling of pArray to the provider's m_207207_, passing this function along
        // with the array.
        pContextProvider.m_207207_(pArray, this);
    }

    public @NotNull DensityFunction m_207456_(DensityFunction.Visitor pVisitor) {
        // Gives the visitor a fresh copy with the same four fields and returns whatever the
        // visitor gives back.
        return pVisitor.m_214017_(new ZClampedGradient(this.fromZ, this.toZ, this.fromVal, this.toVal));
    }

    public double m_207402_() {
        // E.g. fromVal 5 and toVal -2 give a lower bound of -2 here and an upper bound of 5 below.
        return Math.min(this.fromVal, this.toVal);
    }

    public double m_207401_() {
        return Math.max(this.fromVal, this.toVal);
    }

    public @NotNull KeyDispatchDataCodec<? extends SimpleFunction> m_214023_() {
        return CODEC;
    }
}
