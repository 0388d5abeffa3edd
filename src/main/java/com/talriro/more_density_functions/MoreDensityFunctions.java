/*
 * Makes the mod's density function types known to the game. The constructor runs when Forge loads
 * the mod. It queues one codec supplier per type on a deferred register for the game's density
 * function type registry, then attaches that register to the mod event bus, which adds the entries
 * when it fires. Each entry's id is the mod id plus the name given here. Decoding looks the entry
 * up by the JSON "type", and encoding finds the id again by matching the codec.
 */
package com.talriro.more_density_functions;

import com.mojang.serialization.Codec;

import com.talriro.more_density_functions.density_function_types.Ceil;
import com.talriro.more_density_functions.density_function_types.Division;
import com.talriro.more_density_functions.density_function_types.Floor;
import com.talriro.more_density_functions.density_function_types.FloorDivision;
import com.talriro.more_density_functions.density_function_types.FloorModulo;
import com.talriro.more_density_functions.density_function_types.Modulo;
import com.talriro.more_density_functions.density_function_types.Negation;
import com.talriro.more_density_functions.density_function_types.Power;
import com.talriro.more_density_functions.density_function_types.Reciprocal;
import com.talriro.more_density_functions.density_function_types.Round;
import com.talriro.more_density_functions.density_function_types.ShiftFunction;
import com.talriro.more_density_functions.density_function_types.Signum;
import com.talriro.more_density_functions.density_function_types.SimplexNoiseFunction;
import com.talriro.more_density_functions.density_function_types.Sine;
import com.talriro.more_density_functions.density_function_types.Sqrt;
import com.talriro.more_density_functions.density_function_types.Subtract;
import com.talriro.more_density_functions.density_function_types.XClampedGradient;
import com.talriro.more_density_functions.density_function_types.XCoord;
import com.talriro.more_density_functions.density_function_types.YCoord;
import com.talriro.more_density_functions.density_function_types.ZClampedGradient;
import com.talriro.more_density_functions.density_function_types.ZCoord;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registers each density function type's codec under the mod's namespace, so that a datapack
 * names it as "more_density_functions:" followed by the record's name in snake_case.
 */
@Mod(MoreDensityFunctions.MOD_ID)
public class MoreDensityFunctions {
    /**
     * Must equal the modId in META-INF/mods.toml, which the test checks. It is also the namespace
     * of every id registered below, so changing it renames every type as datapacks write it.
     */
    public static final String MOD_ID = "more_density_functions";

    /**
     * The registry name carries no namespace, so it resolves to
     * minecraft:worldgen/density_function_type, the registry that holds density function codecs.
     */
    private static final DeferredRegister<Codec<? extends DensityFunction>> DENSITY_FUNCTION_TYPES =
            DeferredRegister.create(new ResourceLocation("worldgen/density_function_type"), MOD_ID);

    public MoreDensityFunctions() {
        // Each supplier hands over the Codec already held by the type's CODEC rather than building
        // a new one. Encoding finds a function's id by matching its codec instance in the
        // registry, so a fresh codec here would not be found. The names must stay in step with the
        // expected set in the test.
        DENSITY_FUNCTION_TYPES.register("ceil", Ceil.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("division", Division.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("floor", Floor.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("floor_division", FloorDivision.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("floor_modulo", FloorModulo.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("modulo", Modulo.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("negation", Negation.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("power", Power.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("reciprocal", Reciprocal.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("round", Round.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("shift_function", ShiftFunction.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("signum", Signum.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("simplex_noise_function", SimplexNoiseFunction.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("sine", Sine.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("sqrt", Sqrt.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("subtract", Subtract.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("x_clamped_gradient", XClampedGradient.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("x_coord", XCoord.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("y_coord", YCoord.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("z_clamped_gradient", ZClampedGradient.CODEC::codec);
        DENSITY_FUNCTION_TYPES.register("z_coord", ZCoord.CODEC::codec);
        // Attaching to the bus comes last, once every entry is queued. Forge rejects entries added
        // to a deferred register after its registration event has fired.
        DENSITY_FUNCTION_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
