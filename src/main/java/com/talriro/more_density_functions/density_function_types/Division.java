/*
 * Divides one density function by another at each evaluation and clamps the quotient between
 * min_output and max_output, which default to -1.0 and 1.0 when absent from the data. A divisor of
 * exactly zero skips the division and returns error_output's value, or 0 without it. m_207402_ and
 * m_207401_ widen those clamp limits to take in the zero-divisor result.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record Division(DensityFunction dividend, DensityFunction divisor, Optional<Double> maxOutput, Optional<Double> minOutput, Optional<DensityFunction> errorDf
) implements DensityFunction {
    /**
     * dividend and divisor are required keys, while max_output, min_output and error_output decode
     * to empty Optionals when missing.
     */
    private static final MapCodec<Division> DATA_CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    DensityFunction.f_208218_.fieldOf("dividend").forGetter(Division::dividend),
                    DensityFunction.f_208218_.fieldOf("divisor").forGetter(Division::divisor),
                    Codec.DOUBLE.optionalFieldOf("max_output").forGetter(Division::maxOutput),
                    Codec.DOUBLE.optionalFieldOf("min_output").forGetter(Division::minOutput),
                    DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(Division::errorDf)
            ).apply(instance, Division::new));
    public static final KeyDispatchDataCodec<Division> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext pContext) {
        double divisorValue = divisor.m_207386_(pContext);
        double dividendValue = dividend.m_207386_(pContext);
        double result;
        // Both sides are already evaluated before this check, and -0.0 also compares equal to 0
        // here.
        if (divisorValue == 0) {
            if (errorDf.isPresent()) {
                return errorDf.get().m_207386_(pContext);
            } else {
                return 0;
            }
        }

        result = dividendValue / divisorValue;
        // Example with the defaults: 6 over 4 gives 1.5, above 1.0, so 1.0 is returned; 3 over -2
        // gives -1.5, returned as -1.0.
        if (result > maxOutput.orElse(1.0)) {
            return maxOutput.orElse(1.0);
        }

        if (result < minOutput.orElse(-1.0)) {
            return minOutput.orElse(-1.0);
        }

        return result;
    }

    @Override
    public void m_207362_(double @NotNull [] pArray, ContextProvider pContextProvider) {
        pContextProvider.m_207207_(pArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor pVisitor) {
        // Only the child functions are visited; the optional limits carry over unchanged, and the
        // rebuilt Division is passed to pVisitor.
        return pVisitor.m_214017_(new Division(dividend.m_207456_(pVisitor), divisor.m_207456_(pVisitor), maxOutput, minOutput,
                errorDf.map(df -> df.m_207456_(pVisitor))));
    }

    @Override
    public double m_207402_() {
        // Takes the smaller of min_output and the error function's m_207402_ value, or of
        // min_output and 0, since a zero divisor returns one of those in place of a clamped
        // quotient.
        if (errorDf.isPresent()) {
            return Math.min(errorDf.get().m_207402_(), minOutput.orElse(-1.0));
        }
        return Math.min(0, minOutput.orElse(-1.0));
    }

    @Override
    public double m_207401_() {
        if (errorDf.isPresent()) {
            return Math.max(errorDf.get().m_207401_(), maxOutput.orElse(1.0));
        }
        return Math.max(0, maxOutput.orElse(1.0));
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
