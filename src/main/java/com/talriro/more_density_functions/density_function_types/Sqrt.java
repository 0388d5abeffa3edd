/*
 * Takes the square root of one wrapped density function's value, read under the key "argument",
 * and maps zero and negative values to 0. Its bounds are the transformed input bounds. These stay
 * valid because the mapping never reverses order.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;

import org.jetbrains.annotations.NotNull;

public record Sqrt(DensityFunction df) implements DensityFunctions.PureTransformer {

    private static final MapCodec<Sqrt> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument").forGetter(Sqrt::df)
            ).apply(instance, Sqrt::new)
    );
    public static final KeyDispatchDataCodec<Sqrt> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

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
        // Input 9 gives 3 and 0.25 gives 0.5, while -4 gives 0 rather than the NaN that Math.sqrt
        // would return.
        return value <= 0 ? 0 : Math.sqrt(value);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new Sqrt(this.df.m_207456_(visitor)));
    }

    /**
     * An input range of [-4, 16] yields a lower bound of 0 here and an upper bound of 4.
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
