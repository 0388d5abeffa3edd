package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.KeyDispatchDataCodec;

/**
 * Stand-in for the game's DensityFunction, with the members the mod calls under their SRG names:
 * m_207386_ computes the value at a position, m_207362_ fills an array through a ContextProvider,
 * m_207456_ maps the function through a Visitor, m_207402_ and m_207401_ are the lower and upper
 * bounds, and m_214023_ is the codec of its type.
 */
public interface DensityFunction {

    /**
     * The codec of a nested density function. A JSON number is a constant function, and an object
     * decodes through the registered type that its "type" names. Encoding writes back the same.
     */
    Codec<DensityFunction> f_208218_ = new Codec<>(
            json -> json.isJsonObject() ? byType(json.getAsJsonObject()) : new DensityFunctions.Constant(Codec.DOUBLE.decode(json)),
            DensityFunction::toJson);

    double m_207386_(FunctionContext context);

    void m_207362_(double[] array, ContextProvider provider);

    DensityFunction m_207456_(Visitor visitor);

    double m_207402_();

    double m_207401_();

    KeyDispatchDataCodec<? extends DensityFunction> m_214023_();

    private static Registry<Codec<? extends DensityFunction>> types() {
        return Registry.named(new ResourceLocation("worldgen/density_function_type"));
    }

    private static DensityFunction byType(JsonObject json) {
        if (!json.has("type")) {
            throw new JsonParseException("No key type in " + json);
        }
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        Codec<? extends DensityFunction> codec = types().get(type);
        if (codec == null) {
            throw new JsonParseException("Unknown density function type: " + type);
        }
        return codec.decode(json);
    }

    @SuppressWarnings("unchecked")
    private static JsonElement toJson(DensityFunction function) {
        if (function instanceof DensityFunctions.Constant constant) {
            return new JsonPrimitive(constant.value());
        }
        Codec<DensityFunction> codec = (Codec<DensityFunction>) function.m_214023_().codec();
        JsonObject json = new JsonObject();
        json.addProperty("type", types().getKey(codec).toString());
        codec.encode(function).getAsJsonObject().entrySet().forEach(field -> json.add(field.getKey(), field.getValue()));
        return json;
    }

    /**
     * A block position: m_207115_ is x, m_207114_ is y and m_207113_ is z.
     */
    interface FunctionContext {
        int m_207115_();

        int m_207114_();

        int m_207113_();
    }

    record SinglePointContext(int x, int y, int z) implements FunctionContext {
        @Override
        public int m_207115_() {
            return x;
        }

        @Override
        public int m_207114_() {
            return y;
        }

        @Override
        public int m_207113_() {
            return z;
        }
    }

    /**
     * Fills the array with the function's values at the positions that the game is generating.
     */
    interface ContextProvider {
        void m_207207_(double[] array, DensityFunction function);
    }

    interface Visitor {
        DensityFunction m_214017_(DensityFunction function);
    }

    /**
     * A function with no nested function: filling is left to the provider, and mapping hands the
     * function itself to the visitor.
     */
    interface SimpleFunction extends DensityFunction {
        @Override
        default void m_207362_(double[] array, ContextProvider provider) {
            provider.m_207207_(array, this);
        }

        @Override
        default DensityFunction m_207456_(Visitor visitor) {
            return visitor.m_214017_(this);
        }
    }
}
