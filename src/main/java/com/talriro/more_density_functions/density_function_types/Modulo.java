/*
 * Takes the remainder of the whole-number parts of two density functions with Java's % operator,
 * whose result carries the dividend's sign. An optional error_output is used when the truncated
 * divisor is zero, and the result is not clamped. m_207402_ and m_207401_ derive a symmetric span
 * from the largest divisor magnitude and widen it to take in 0 or the error function's values.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record Modulo(DensityFunction dividend, DensityFunction divisor, Optional<DensityFunction> errorDf) implements DensityFunction {
    private static final MapCodec<Modulo> DATA_CODEC = RecordCodecBuilder.mapCodec((instance) ->
        instance.group(
                DensityFunction.f_208218_.fieldOf("dividend").forGetter(Modulo::dividend),
                DensityFunction.f_208218_.fieldOf("divisor").forGetter(Modulo::divisor),
                DensityFunction.f_208218_.optionalFieldOf("error_output").forGetter(Modulo::errorDf)
        ).apply(instance, Modulo::new));
    public static final KeyDispatchDataCodec<Modulo> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext pContext) {
        // Each value is cast to int, dropping its fraction toward zero, then widened back to
        // double, so % works on whole numbers and a divisor of -0.6 becomes 0 and takes the error
        // path.
        double divisorValue = (int) divisor.m_207386_(pContext);
        double dividendValue = (int) dividend.m_207386_(pContext);
        if (divisorValue == 0) {
            if (errorDf.isPresent()) {
                return errorDf.get().m_207386_(pContext);
            } else {
                return 0;
            }
        }

        // -7 % 3 gives -1.0 and 7 % -3 gives 1.0, the sign following the dividend.
        return  dividendValue % divisorValue;
    }

    @Override
    public void m_207362_(double @NotNull [] pArray, ContextProvider pContextProvider) {
        pContextProvider.m_207207_(pArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(Visitor pVisitor) {
        return pVisitor.m_214017_(new Modulo(dividend.m_207456_(pVisitor), divisor.m_207456_(pVisitor),
                errorDf.map(df -> df.m_207456_(pVisitor))));
    }

    @Override
    public double m_207402_() {
        // A remainder is smaller in size than the truncated divisor, so divisors of -5 to 5 give -4 to 4.
        double limit = Math.floor(Math.max(Math.abs(divisor.m_207402_()), Math.abs(divisor.m_207401_()))) - 1;
        if (errorDf.isPresent()) {
            return Math.min(errorDf.get().m_207402_(), -limit);
        }

        return Math.min(0, -limit);
    }

    @Override
    public double m_207401_() {
        // Recomputed here as in m_207402_; divisor values from -6 to 2 give floor(6) - 1 = 5, so
        // this returns at least 5.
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
