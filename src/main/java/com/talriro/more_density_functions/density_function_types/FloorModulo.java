/*
 * Takes the remainder of the whole-number parts of two density functions with Math.floorMod, whose
 * result carries the divisor's sign. An optional error_output is used when the truncated divisor
 * is zero, and the result is not clamped. m_207402_ and m_207401_ build a symmetric span from the
 * largest divisor magnitude and widen it to include 0 or the error function's values.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record FloorModulo(DensityFunction dividend, DensityFunction divisor, Optional<DensityFunction> errorDf) implements DensityFunction {
    private static final MapCodec<FloorModulo> DATA_CODEC = RecordCodecBuilder.mapCodec((instance) ->
        instance.group(
                DensityFunction.f_208218_.fieldOf("dividend").forGetter(FloorModulo::dividend),
                DensityFunction.f_208218_.fieldOf("divisor").forGetter(FloorModulo::divisor),
                DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(FloorModulo::errorDf)
        ).apply(instance, FloorModulo::new));
    public static final KeyDispatchDataCodec<FloorModulo> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext pContext) {
        // Casting drops fractions toward zero, so a divisor of 0.7 truncates to 0 and returns the
        // error value.
        int divisorValue = (int) divisor.m_207386_(pContext);
        int dividendValue = (int) dividend.m_207386_(pContext);
        if (divisorValue == 0) {
            if (errorDf.isPresent()) {
                return errorDf.get().m_207386_(pContext);
            } else {
                return 0;
            }
        }

        // floorMod(-7, 3) is 2 and floorMod(7, -3) is -2, whereas Java's % gives -1 and 1.
        return Math.floorMod(dividendValue, divisorValue);
    }

    @Override
    public void m_207362_(double @NotNull [] pArray, ContextProvider pContextProvider) {
        pContextProvider.m_207207_(pArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor pVisitor) {
        return pVisitor.m_214017_(new FloorModulo(dividend.m_207456_(pVisitor), divisor.m_207456_(pVisitor),
                errorDf.map(df -> df.m_207456_(pVisitor))));
    }

    @Override
    public double m_207402_() {
        // A remainder is smaller in size than the truncated divisor, so divisors of -5 to 5 give -4 to 4.
        double limit = Math.floor(Math.max(Math.abs(divisor.m_207402_()), Math.abs(divisor.m_207401_()))) - 1;
        // Example: divisor values from -2.5 to 3.7 give floor(3.7) - 1 = 2, so the span is -2 to
        // 2; a divisor fixed at 0 gives a limit of -1, and without error_output both methods then
        // return 0.
        if (errorDf.isPresent()) {
            return Math.min(errorDf.get().m_207402_(), -limit);
        }

        return Math.min(0, -limit);
    }

    @Override
    public double m_207401_() {
        double limit = Math.floor(Math.max(Math.abs(divisor.m_207402_()), Math.abs(divisor.m_207401_()))) - 1;
        if (errorDf.isPresent()) {
            return Math.max(errorDf.get().m_207401_(), limit);
        }

        return Math.max(0, limit);
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
