/*
 * Drives every density function type end to end through the example runner. JSON rows written with
 * a shorthand type prefix are decoded, mapped and filled at chosen block positions. The tests
 * check values, bounds, error and clamp handling, visitor mapping, decode errors and an encode
 * round trip. All of them share the static registry filled once in start(), so load only works
 * after it.
 */
package com.talriro.more_density_functions;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.talriro.more_density_functions.density_function_types.XCoord;

import host.ExampleRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each type as a datapack uses it: the mod registers, the JSON decodes through f_208218_ and the
 * function is mapped and filled as the example runner does it.
 */
class DensityFunctionTypesTest {
    /**
     * Prefix that the shorthand "type:" expands to. For example, {type:ceil" becomes {"type":
     * "more_density_functions:ceil".
     */
    private static final String ID = "\"type\": \"more_density_functions:";

    /**
     * Must run before any load, because decoding looks each "type" up in the registry that start
     * fills.
     */
    @BeforeAll
    static void start() {
        ExampleRunner.start();
    }

    /**
     * In the JSON here, type: stands for "type": "more_density_functions: to keep the rows short.
     */
    private static DensityFunction load(String json) {
        // Every occurrence of type: is replaced, so test JSON must not contain that text anywhere
        // else.
        return ExampleRunner.load(JsonParser.parseString(json.replace("type:", ID)));
    }

    private static double valueAt(String json, int x, int y, int z) {
        // Fills a one-element array at the single given position and returns that one value.
        return ExampleRunner.fill(load(json), List.of(new DensityFunction.SinglePointContext(x, y, z)))[0];
    }

    @Test
    void registersAllTypesUnderTheModsId() throws IOException {
        // Collects every id in the density function type registry as "namespace:path" strings.
        Set<String> ids = Registry.named(new ResourceLocation("worldgen/density_function_type")).keySet().stream()
                .map(ResourceLocation::toString).collect(Collectors.toSet());
        Set<String> expected = Set.of("ceil", "division", "floor", "floor_division", "floor_modulo", "modulo", "negation",
                        "power", "reciprocal", "round", "shift_function", "signum", "simplex_noise_function", "sine", "sqrt",
                        "subtract", "x_clamped_gradient", "x_coord", "y_coord", "z_clamped_gradient", "z_coord").stream()
                .map(name -> "more_density_functions:" + name).collect(Collectors.toSet());
        // Set equality fails on a missing type and equally on an extra or misspelled one.
        assertEquals(expected, ids);
        try (InputStream modsToml = getClass().getResourceAsStream("/META-INF/mods.toml")) {
            // Builds modId="..." from the @Mod annotation, so the annotation, MOD_ID and mods.toml
            // must all agree.
            String modId = "modId=\"" + MoreDensityFunctions.class.getAnnotation(Mod.class).value() + "\"";
            assertTrue(new String(modsToml.readAllBytes(), StandardCharsets.UTF_8).contains(modId));
        }
    }

    /**
     * Worked rows include floor_division, where -7/2 = -3.5 floors to -4, while modulo of -7 by 3
     * gives -1 but floor_modulo gives 2. Round takes -2.5 to -2. For shift_function, a shift of
     * 3.7 moves the sample 3 blocks, so x=10 reads x_coord at 13. The z gradient gives 1 +
     * 0.4·(0−1) = 0.6 at z=4. Rows with results beyond 1 set max_output or min_output to avoid the
     * default clamp.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:ceil", "argument": 2.1}                                                               | 0  | 0  | 0 | 3.0
            {type:division", "dividend": {type:x_coord"}, "divisor": 2, "max_output": 100}              | 7  | 0  | 0 | 3.5
            {type:floor", "argument": -2.3}                                                             | 0  | 0  | 0 | -3.0
            {type:floor_division", "dividend": {type:x_coord"}, "divisor": 2, "min_output": -100}       | -7 | 0  | 0 | -4.0
            {type:floor_modulo", "dividend": {type:x_coord"}, "divisor": 3}                             | -7 | 0  | 0 | 2.0
            {type:modulo", "dividend": {type:x_coord"}, "divisor": 3}                                   | -7 | 0  | 0 | -1.0
            {type:negation", "argument": {type:x_coord"}}                                               | 5  | 0  | 0 | -5.0
            {type:power", "base": {type:x_coord"}, "exp": 2, "max_output": 100}                         | 3  | 0  | 0 | 9.0
            {type:reciprocal", "input": {type:x_coord"}}                                                | -4 | 0  | 0 | -0.25
            {type:round", "argument": -2.5}                                                             | 0  | 0  | 0 | -2.0
            {type:shift_function", "input": {type:x_coord"}, "shift_x": 3.7, "shift_y": 0, "shift_z": 0}| 10 | 0  | 0 | 13.0
            {type:signum", "argument": {type:y_coord"}}                                                 | 0  | -5 | 0 | -1.0
            {type:sine", "argument": {type:y_coord"}}                                                   | 0  | 1  | 0 | 0.8414709848078965
            {type:sqrt", "argument": {type:x_coord"}}                                                   | 9  | 0  | 0 | 3.0
            {type:subtract", "argument1": {type:x_coord"}, "argument2": {type:z_coord"}}                | 5  | 0  | 2 | 3.0
            {type:x_clamped_gradient", "from_x": 0, "to_x": 10, "from_value": 0, "to_value": 1}         | 3  | 0  | 0 | 0.3
            {type:x_coord"}                                                                             | 4  | 5  | 6 | 4.0
            {type:y_coord"}                                                                             | 4  | 5  | 6 | 5.0
            {type:z_clamped_gradient", "from_z": 0, "to_z": 10, "from_value": 1, "to_value": 0}         | 0  | 0  | 4 | 0.6
            {type:z_coord"}                                                                             | 4  | 5  | 6 | 6.0
            """)
    void computesEachTypeAtABlockPosition(String json, int x, int y, int z, double expected) {
        // The 1e-12 tolerance absorbs rounding in results such as 0.3 from the gradient and the
        // sine value.
        assertEquals(expected, valueAt(json, x, y, z), 1e-12);
    }

    @Test
    void simplexNoiseVariesWithPositionWithinItsBounds() {
        // At 0.05 per block, the two distinct positions sample the noise at separate points.
        DensityFunction noise = load("{type:simplex_noise_function\", \"xz_scale\": 0.05, \"y_scale\": 0.05}");
        List<DensityFunction.FunctionContext> positions = List.of(new DensityFunction.SinglePointContext(1, 2, 3),
                new DensityFunction.SinglePointContext(10, 20, 30), new DensityFunction.SinglePointContext(1, 2, 3));
        double[] values = ExampleRunner.fill(noise, positions);
        // The first and third positions are the same block, so the noise must be deterministic
        // there yet differ at (10, 20, 30).
        assertNotEquals(values[0], values[1]);
        assertEquals(values[0], values[2]);
        for (double value : values) {
            // m_207402_ is the lower bound and m_207401_ the upper, so every sampled value must
            // fall inside the range the function declares.
            assertTrue(value >= noise.m_207402_() && value <= noise.m_207401_());
        }
    }

    /**
     * A divisor that is, or truncates to, zero and a non-finite power give error_output unclamped,
     * or 0 when it is absent.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:division", "dividend": 1, "divisor": 0}                             | 0.0
            {type:division", "dividend": 1, "divisor": 0, "error_output": 5}          | 5.0
            {type:floor_division", "dividend": 7, "divisor": 0.9, "error_output": -7} | -7.0
            {type:modulo", "dividend": 7, "divisor": 0.5, "error_output": 5}          | 5.0
            {type:floor_modulo", "dividend": 7, "divisor": -0.9}                      | 0.0
            {type:power", "base": 0, "exp": -1, "error_output": 5}                    | 5.0
            {type:reciprocal", "input": 0}                                            | 0.0
            """)
    void takesTheErrorOutputOrZero(String json, double expected) {
        // Exact equality is intended here. 5 comes back even though it lies outside the default
        // -1..1, because error_output is not clamped. For floor_division, a divisor of 0.9
        // truncates to 0 and so counts as division by zero. For power, 0 to the -1 is infinite,
        // which also selects error_output.
        assertEquals(expected, valueAt(json, 0, 0, 0));
    }

    /**
     * Results are clamped to -1..1 unless max_output or min_output is set.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:division", "dividend": 6, "divisor": 2}                       | 1.0
            {type:division", "dividend": -6, "divisor": 2, "min_output": -2}    | -2.0
            {type:floor_division", "dividend": -7, "divisor": 2}                | -1.0
            {type:power", "base": -3, "exp": 3}                                 | -1.0
            {type:reciprocal", "input": 0.25, "max_output": 2}                  | 2.0
            """)
    void clampsToTheOutputLimits(String json, double expected) {
        // Worked clamps: 6/2 = 3 becomes 1, and -6/2 = -3 stops at min_output -2. Floor(-3.5) = -4
        // becomes -1, and (-3)^3 = -27 becomes -1. The reciprocal of 0.25 is 4, which stops at
        // max_output 2.
        assertEquals(expected, valueAt(json, 0, 0, 0));
    }

    /**
     * Worked bounds: negation of -2..5 gives -5..2. Sqrt of a gradient spanning -4..9 gives 0..3.
     * Subtracting x in -2..3 from z in 0..1 gives 0−3 = -3 up to 1−(−2) = 3. For both modulo rows,
     * the expected -4..4 matches a divisor of magnitude 5, and -5.5 expects the same as 5.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:negation", "argument": {type:x_clamped_gradient", "from_x": 0, "to_x": 1, "from_value": -2, "to_value": 5}}  | -5.0 | 2.0
            {type:sqrt", "argument": {type:x_clamped_gradient", "from_x": 0, "to_x": 1, "from_value": 9, "to_value": -4}}      | 0.0  | 3.0
            {type:subtract", "argument1": {type:z_clamped_gradient", "from_z": 0, "to_z": 1, "from_value": 0, "to_value": 1}, "argument2": {type:x_clamped_gradient", "from_x": 0, "to_x": 1, "from_value": -2, "to_value": 3}} | -3.0 | 3.0
            {type:modulo", "dividend": {type:x_coord"}, "divisor": 5}                                                       | -4.0 | 4.0
            {type:floor_modulo", "dividend": {type:x_coord"}, "divisor": -5.5}                                                | -4.0 | 4.0
            """)
    void mapsTheInputsBounds(String json, double min, double max) {
        DensityFunction function = load(json);
        assertEquals(min, function.m_207402_());
        assertEquals(max, function.m_207401_());
    }

    /**
     * The game's visitor reaches each nested function, error_output included, and the mapped one
     * takes its place.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:division", "dividend": {type:x_coord"}, "divisor": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:floor_division", "dividend": {type:x_coord"}, "divisor": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:modulo", "dividend": {type:x_coord"}, "divisor": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:floor_modulo", "dividend": {type:x_coord"}, "divisor": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:power", "base": {type:x_coord"}, "exp": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:reciprocal", "input": {type:x_coord"}, "error_output": {type:x_coord"}}
            {type:shift_function", "input": {type:x_coord"}, "shift_x": {type:x_coord"}, "shift_y": {type:x_coord"}, "shift_z": {type:x_coord"}}
            {type:subtract", "argument1": {type:x_coord"}, "argument2": {type:x_coord"}}
            {type:negation", "argument": {type:sine", "argument": {type:sqrt", "argument": {type:round", "argument": {type:x_coord"}}}}}
            """)
    void mapsTheVisitorThroughEachInput(String json) {
        // The visitor swaps each x_coord for the constant 2, which encodes as a plain number. Any
        // input the type fails to pass through the visitor would still encode as x_coord.
        DensityFunction mapped = load(json).m_207456_(function -> function instanceof XCoord ? new DensityFunctions.Constant(2) : function);
        // The last row nests four types deep, so the mapping must also reach functions inside
        // functions.
        assertFalse(DensityFunction.f_208218_.encode(mapped).toString().contains("x_coord"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {type:division", "dividend": 1}                                                             | divisor
            {type:x_clamped_gradient", "from_x": 40000000, "to_x": 0, "from_value": 0, "to_value": 1}   | from_x: Value 40000000
            """)
    void rejectsInvalidFields(String json, String message) {
        // The expected text comes from the decoder's messages. A missing key names the field, and
        // a failing field's message is prefixed with the field's name, as in "from_x: Value
        // 40000000".
        assertTrue(assertThrows(JsonParseException.class, () -> load(json)).getMessage().contains(message));
    }

    @Test
    void encodesAndDecodesUnchanged() {
        // Uses min_output and a nested error_output but leaves max_output out. An unset optional
        // must not be written back, or the encoded JSON would differ from the input.
        String json = "{type:power\", \"base\": {type:x_coord\"}, \"exp\": 2, \"min_output\": -4,"
                + " \"error_output\": {type:z_clamped_gradient\", \"from_z\": 0, \"to_z\": 9, \"from_value\": 1, \"to_value\": 0}}";
        DensityFunction function = load(json);
        // Compared as parsed JSON trees, so key order and number formatting such as 2 against 2.0
        // do not matter.
        assertEquals(JsonParser.parseString(json.replace("type:", ID)), DensityFunction.f_208218_.encode(function));
        // Relies on value equality of the decoded records, including their nested functions.
        assertEquals(function, load(DensityFunction.f_208218_.encode(function).toString()));
    }
}
