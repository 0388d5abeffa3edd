/*
 * Returns 1 divided by a wrapped density function's value, clamped to optional bounds that default
 * to 1 and -1. An input of exactly zero skips the division and yields the optional error
 * function's value, or 0. The bounds reported to the engine cover the clamp range plus the error
 * function's range, or 0 when no error function is set.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record Reciprocal(DensityFunction df, Optional<Double> maxOutput, Optional<Double> minOutput, Optional<DensityFunction> errorDf) implements DensityFunction {

    private static final MapCodec<Reciprocal> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("input").forGetter(Reciprocal::df),
                    Codec.DOUBLE.optionalFieldOf("max_output").forGetter(Reciprocal::maxOutput),
                    Codec.DOUBLE.optionalFieldOf("min_output").forGetter(Reciprocal::minOutput),
                    DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(Reciprocal::errorDf)
            ).apply(instance, Reciprocal::new)
    );
    public static final KeyDispatchDataCodec<Reciprocal> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        double value = this.df.m_207386_(context);
        // Only an exact zero is caught here; a tiny nonzero input such as 0.001 gives 1000, which
        // is then clamped.
        if (value == 0d) {
            if (this.errorDf.isPresent()) {
                return this.errorDf.get().m_207386_(context);
            } else {
                return 0d;
            }
        }
        double out = 1 / value;
        // With the defaults, input 0.5 gives 2, which exceeds 1 and returns 1; input 4 gives 0.25,
        // which is returned as is.
        if (out > this.maxOutput.orElse(1d)) {
            return this.maxOutput.orElse(1d);
        }
        if (out < this.minOutput.orElse(-1d)) {
            return this.minOutput.orElse(-1d);
        }
        return out;
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, @NotNull ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(@NotNull Visitor visitor) {
        // The clamp bounds are copied as they are; only the input and the optional error function
        // are passed through the visitor.
        return visitor.m_214017_(new Reciprocal(this.df.m_207456_(visitor), this.maxOutput, this.minOutput,
                this.errorDf.map(df -> df.m_207456_(visitor))));
    }

    @Override
    public double m_207402_() {
        if (this.errorDf.isPresent()) {
            return Math.min(this.errorDf.get().m_207402_(), this.minOutput.orElse(-1d));
        }
        return Math.min(0d, this.minOutput.orElse(-1d));
    }

    @Override
    public double m_207401_() {
        // The upper bound is the larger of the error function's maximum and the clamp maximum, so
        // error output above the clamp is still covered.
        if (this.errorDf.isPresent()) {
            return Math.max(this.errorDf.get().m_207401_(), this.maxOutput.orElse(1d));
        }
        return Math.max(0d, this.maxOutput.orElse(1d));
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
