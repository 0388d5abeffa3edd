/*
 * Produces a value that changes linearly with block x between two positions and stays constant
 * beyond them. The x range and the two end values come from data. The codec ranges limit positions
 * to ±30,000,000 and values to ±1,000,000. Bounds are the smaller and the larger end value.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record XClampedGradient(int fromX, int toX, double fromVal, double toVal) implements DensityFunction.SimpleFunction {

    private static final MapCodec<XClampedGradient> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.intRange(-30000000, 30000000).fieldOf("from_x").forGetter(XClampedGradient::fromX),
                    Codec.intRange(-30000000, 30000000).fieldOf("to_x").forGetter(XClampedGradient::toX),
                    Codec.doubleRange(-1E6, 1E6).fieldOf("from_value").forGetter(XClampedGradient::fromVal),
                    Codec.doubleRange(-1E6, 1E6).fieldOf("to_value").forGetter(XClampedGradient::toVal)
            ).apply(instance, XClampedGradient::new)
    );
    public static final KeyDispatchDataCodec<XClampedGradient> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        // Uses Mth's clamped linear map: with from_x 0, to_x 100 and values 0 to 1, it gives 0.5
        // at x = 50, 0 at x = -20 and 1 at x = 200.
        return Mth.m_144851_(context.m_207115_(), this.fromX, this.toX, this.fromVal, this.toVal);
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, @NotNull ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(@NotNull Visitor visitor) {
        // The node holds only numbers, so the visitor receives an identical fresh copy.
        return visitor.m_214017_(new XClampedGradient(this.fromX, this.toX, this.fromVal, this.toVal));
    }

    @Override
    public double m_207402_() {
        // Taking min and max covers gradients that fall as x rises, such as from_value 1 and
        // to_value -1.
        return Math.min(this.fromVal, this.toVal);
    }

    @Override
    public double m_207401_() {
        return Math.max(this.fromVal, this.toVal);
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends SimpleFunction> m_214023_() {
        return CODEC;
    }
}
