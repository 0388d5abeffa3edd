/*
 * Subtracts the value of one density function from another at each point, with both read from data
 * as "argument1" and "argument2". Bounds follow interval subtraction, pairing each side's extreme
 * with the other side's opposite extreme.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record Subtract(DensityFunction arg1, DensityFunction arg2) implements DensityFunction {

    private static final MapCodec<Subtract> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("argument1").forGetter(Subtract::arg1),
                    DensityFunction.f_208218_.fieldOf("argument2").forGetter(Subtract::arg2)
            ).apply(instance, Subtract::new)
    );
    public static final KeyDispatchDataCodec<Subtract> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);


    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        // The first argument is evaluated before the second.
        return this.arg1.m_207386_(context) - this.arg2.m_207386_(context);
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, @NotNull ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(@NotNull Visitor visitor) {
        // Both children are visited before the rebuilt node is offered to the visitor.
        return visitor.m_214017_(new Subtract(this.arg1.m_207456_(visitor), this.arg2.m_207456_(visitor)));
    }

    @Override
    public double m_207402_() {
        // With arg1 in [0, 2] and arg2 in [-1, 3], the lower bound is 0 - 3 = -3 and, from
        // m_207401_, the upper bound is 2 - (-1) = 3.
        return this.arg1.m_207402_() - this.arg2.m_207401_();
    }

    @Override
    public double m_207401_() {
        return this.arg1.m_207401_() - this.arg2.m_207402_();
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
