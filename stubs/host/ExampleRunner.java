package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.talriro.more_density_functions.MoreDensityFunctions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Example runner, in the game's place: it starts the mod as Forge would, reads one density function
 * from a JSON file as a datapack holds it, and prints the function encoded back, its two bounds and
 * its value at each block position given. Arguments: FILE X Y Z [X Y Z ...].
 */
public final class ExampleRunner {

    public static void main(String[] args) throws IOException {
        start();
        DensityFunction function;
        try {
            function = load(JsonParser.parseString(Files.readString(Path.of(args[0]))));
        } catch (JsonParseException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        List<DensityFunction.FunctionContext> positions = new ArrayList<>();
        for (int i = 1; i + 2 < args.length; i += 3) {
            positions.add(new DensityFunction.SinglePointContext(
                    Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2])));
        }
        double[] values = fill(function, positions);
        System.out.println(DensityFunction.f_208218_.encode(function));
        System.out.println("bounds: " + function.m_207402_() + " " + function.m_207401_());
        for (int i = 0; i < values.length; i++) {
            DensityFunction.FunctionContext position = positions.get(i);
            System.out.println(position.m_207115_() + " " + position.m_207114_() + " " + position.m_207113_() + " -> " + values[i]);
        }
    }

    /**
     * Constructs the mod class, which adds its registration to the mod event bus, then posts it.
     */
    public static void start() {
        new MoreDensityFunctions();
        FMLJavaModLoadingContext.get().getModEventBus().post();
    }

    /**
     * Decodes a density function and maps it through the game's visitor, which here keeps each
     * function as it is.
     */
    public static DensityFunction load(JsonElement json) {
        return DensityFunction.f_208218_.decode(json).m_207456_(function -> function);
    }

    /**
     * Has the function fill one value a position, as the game does for the blocks it generates.
     */
    public static double[] fill(DensityFunction function, List<DensityFunction.FunctionContext> positions) {
        double[] values = new double[positions.size()];
        function.m_207362_(values, (array, filled) -> {
            for (int i = 0; i < array.length; i++) {
                array[i] = filled.m_207386_(positions.get(i));
            }
        });
        return values;
    }
}
