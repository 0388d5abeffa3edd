/*
 * Density function with no parameters whose value is the number pContext.m_207113_() returns,
 * clamped to the fixed range -3.0E7 to 3.0E7 that m_207402_ and m_207401_ also report.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record ZCoord() implements DensityFunction.SimpleFunction {
    /**
     * The unit codec reads no fields, so decoding always gives an XCoord-like instance with no
     * components.
     */
    public static final KeyDispatchDataCodec<ZCoord> CODEC = KeyDispatchDataCodec.m_216238_(MapCodec.unit(new ZCoord()));

    public double m_207386_(DensityFunction.FunctionContext pContext) {
        // E.g. -35,000,000 is raised to -3.0E7, and 12.5 passes through unchanged.
        return Math.min(Math.max(pContext.m_207113_(), this.m_207402_()), this.m_207401_());
    }

    public double m_207402_() {
        return -3.0E7D;
    }

    public double m_207401_() {
        return 3.0E7D;
    }

    public @NotNull KeyDispatchDataCodec<? extends SimpleFunction> m_214023_() {
        return CODEC;
    }
}
