/*
 * Evaluates an input density function at a point moved away from the queried block position. Three
 * more density functions, each evaluated at the original position, give the offset on each axis.
 * Their values are truncated to int and added to the block coordinates. The input is then sampled
 * at a new single-point context.
 */
package com.talriro.more_density_functions.density_function_types;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.jetbrains.annotations.NotNull;

public record ShiftFunction(DensityFunction df, DensityFunction shiftx, DensityFunction shifty, DensityFunction shiftz) implements DensityFunction {

    private static final MapCodec<ShiftFunction> DATA_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    DensityFunction.f_208218_.fieldOf("input").forGetter(ShiftFunction::df),
                    DensityFunction.f_208218_.fieldOf("shift_x").forGetter(ShiftFunction::shiftx),
                    DensityFunction.f_208218_.fieldOf("shift_y").forGetter(ShiftFunction::shifty),
                    DensityFunction.f_208218_.fieldOf("shift_z").forGetter(ShiftFunction::shiftz)
            ).apply(instance, ShiftFunction::new)
    );
    public static final KeyDispatchDataCodec<ShiftFunction> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

    @Override
    public double m_207386_(@NotNull FunctionContext context) {
        // At x = 10, a shift_x value of 3.7 truncates to 3, so the input is sampled at x = 13; a
        // value of -0.9 truncates to 0 and leaves x unchanged.
        return this.df.m_207386_(
                new SinglePointContext(
                        context.m_207115_() + (int) this.shiftx.m_207386_(context),
                        context.m_207114_() + (int) this.shifty.m_207386_(context),
                        context.m_207113_() + (int) this.shiftz.m_207386_(context)
                )
        );
    }

    @Override
    public void m_207362_(double @NotNull [] resultArray, @NotNull ContextProvider provider) {
        provider.m_207207_(resultArray, this);
    }

    @Override
    public @NotNull DensityFunction m_207456_(@NotNull Visitor visitor) {
        // All four children are visited before the rebuilt node is offered to the visitor.
        return visitor.m_214017_(new ShiftFunction(this.df.m_207456_(visitor), this.shiftx.m_207456_(visitor), this.shifty.m_207456_(visitor),
                this.shiftz.m_207456_(visitor)));
    }

    /**
     * Bounds pass through from the input, since shifting only changes where the input is sampled,
     * not which values it can return.
     */
    @Override
    public double m_207402_() {
        return this.df.m_207402_();
    }

    @Override
    public double m_207401_() {
        return this.df.m_207401_();
    }

    @Override
    public @NotNull KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC;
    }
}
