/*
 * Raises one density function to the power of another at each point and clamps the result to
 * configured bounds. Both operands are truncated to int before Math.pow is called. A non-finite
 * result falls back to the optional error function, or to 0 when none is given. Missing bounds
 * default to 1 above and -1 below. The reported range is widened to include the error function's
 * range, or 0.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record Power(DensityFunction base, DensityFunction exponent, Optional<Double> maxOutput, Optional<Double> minOutput, Optional<DensityFunction> errorDf) implements DensityFunction {

    private static final MapCodec<Power> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("base").forGetter(Power::base),
                    DensityFunction.f_208218_.fieldOf("exp").forGetter(Power::exponent),
                    Codec.DOUBLE.optionalFieldOf("max_output").forGetter(Power::maxOutput),
                    Codec.DOUBLE.optionalFieldOf("min_output").forGetter(Power::minOutput),
                    DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(Power::errorDf)
            ).apply(instance, Power::new)
    );
    public static final KeyDispatchDataCodec<Power> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);


    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        // The casts truncate toward zero, so 2.7 becomes 2 and -1.9 becomes -1 before
        // exponentiation.
        int base = (int) this.base.m_207386_(context);
        int exponent = (int) this.exponent.m_207386_(context);
        double out = Math.pow(base, exponent);
        // Catches results such as base 0 with exponent -1, where Math.pow returns infinity.
        if (Double.isNaN(out) || Double.isInfinite(out)) {
            if (this.errorDf.isPresent()) {
                return this.errorDf.get().m_207386_(context);
            } else {
                return 0d;
            }
        }
        // The maximum is tested first: with the defaults, 2^3 = 8 returns 1, while (-2)^3 = -8
        // falls through to the minimum check and returns -1.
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
        // Rebuilds the node with every child function visited, including the optional error
        // function. The numeric bounds are carried over unchanged.
        return visitor.m_214017_(new Power(this.base.m_207456_(visitor), this.exponent.m_207456_(visitor), this.maxOutput, this.minOutput,
                this.errorDf.map(df -> df.m_207456_(visitor))));
    }

    @Override
    public double m_207402_() {
        // With an error function, the lower bound is the smaller of its minimum and the clamp
        // minimum, since either path can produce the result.
        if (this.errorDf.isPresent()) {
            return Math.min(this.errorDf.get().m_207402_(), this.minOutput.orElse(-1d));
        }
        return Math.min(0d, this.minOutput.orElse(-1d));
    }

    @Override
    public double m_207401_() {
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
