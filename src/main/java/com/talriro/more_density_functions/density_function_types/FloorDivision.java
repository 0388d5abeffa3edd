/*
 * Divides the whole-number parts of two density functions with Math.floorDiv, which rounds the
 * quotient toward negative infinity. It then clamps the quotient between min_output and
 * max_output, which default to -1.0 and 1.0. When the truncated divisor is zero, error_output's
 * value is returned instead, or 0 without it. m_207402_ and m_207401_ combine those limits with
 * the zero-divisor result.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record FloorDivision(DensityFunction dividend, DensityFunction divisor, Optional<Double> maxOutput, Optional<Double> minOutput, Optional<DensityFunction> errorDf
) implements DensityFunction {
    private static final MapCodec<FloorDivision> DATA_CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    DensityFunction.f_208218_.fieldOf("dividend").forGetter(FloorDivision::dividend),
                    DensityFunction.f_208218_.fieldOf("divisor").forGetter(FloorDivision::divisor),
                    Codec.DOUBLE.optionalFieldOf("max_output").forGetter(FloorDivision::maxOutput),
                    Codec.DOUBLE.optionalFieldOf("min_output").forGetter(FloorDivision::minOutput),
                    DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(FloorDivision::errorDf)
            ).apply(instance, FloorDivision::new));
    public static final KeyDispatchDataCodec<FloorDivision> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext pContext) {
        // The (int) cast drops the fraction toward zero, so 2.9 becomes 2 and -2.9 becomes -2; NaN
        // becomes 0, and values beyond the int range are held at Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        int divisorValue = (int) divisor.m_207386_(pContext);
        int dividendValue = (int) dividend.m_207386_(pContext);
        double result;
        // The check runs after truncation, so any divisor strictly between -1 and 1, such as 0.5,
        // takes the error path.
        if (divisorValue == 0) {
            if (errorDf.isPresent()) {
                return errorDf.get().m_207386_(pContext);
            } else {
                return 0;
            }
        }

        // floorDiv(-7, 2) is -4, where plain division gives -3.5; floorDiv(7, 2) is 3, which the
        // default max_output then reduces to 1.0.
        result = Math.floorDiv(dividendValue, divisorValue);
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
        // Only the child functions are visited; the limits are reused unchanged, and the rebuilt
        // function goes to pVisitor.
        return pVisitor.m_214017_(new FloorDivision(dividend.m_207456_(pVisitor), divisor.m_207456_(pVisitor), maxOutput, minOutput,
                errorDf.map(df -> df.m_207456_(pVisitor))));
    }

    @Override
    public double m_207402_() {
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
