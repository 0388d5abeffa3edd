/*
 * Density function with no parameters whose value is the number pContext.m_207114_() returns,
 * clamped to the fixed range -2032 to 2032 that m_207402_ and m_207401_ also report.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record YCoord() implements DensityFunction.SimpleFunction {
    public static final KeyDispatchDataCodec<YCoord> CODEC = KeyDispatchDataCodec.m_216238_(MapCodec.unit(new YCoord()));

    public double m_207386_(DensityFunction.FunctionContext pContext) {
        // E.g. 2100 becomes 2032 and -3000 becomes -2032, while values inside the range pass
        // through unchanged.
        return Math.min(Math.max(pContext.m_207114_(), this.m_207402_()), this.m_207401_());
    }

    public double m_207402_() {
        return -2032.0D;
    }

    public double m_207401_() {
        return 2032.0D;
    }

    public @NotNull KeyDispatchDataCodec<? extends SimpleFunction> m_214023_() {
        return CODEC;
    }
}
