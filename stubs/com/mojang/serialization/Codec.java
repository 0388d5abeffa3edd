package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.Optional;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec, which the game ships and no registry here serves. It decodes
 * a Gson JsonElement into a value and encodes the value back. A decode error is a
 * JsonParseException that names the field or the value at fault.
 */
public final class Codec<A> {
    public static final Codec<Double> DOUBLE = new Codec<>(Codec::number, JsonPrimitive::new);

    private final Function<JsonElement, A> decoder;
    private final Function<A, JsonElement> encoder;

    public Codec(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public A decode(JsonElement json) {
        return decoder.apply(json);
    }

    public JsonElement encode(A value) {
        return encoder.apply(value);
    }

    public static Codec<Integer> intRange(int min, int max) {
        return new Codec<>(json -> (int) inRange(json, min, max), JsonPrimitive::new);
    }

    public static Codec<Double> doubleRange(double min, double max) {
        return new Codec<>(json -> inRange(json, min, max), JsonPrimitive::new);
    }

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(fields -> {
            if (!fields.has(name)) {
                throw new JsonParseException("No key " + name + " in " + fields);
            }
            return decodeField(name, fields.get(name));
        }, (value, fields) -> fields.add(name, encode(value)));
    }

    /**
     * An absent field decodes to Optional.empty(), and an empty value is left out when encoding.
     */
    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(fields -> fields.has(name) ? Optional.of(decodeField(name, fields.get(name))) : Optional.empty(),
                (value, fields) -> value.ifPresent(present -> fields.add(name, encode(present))));
    }

    private A decodeField(String name, JsonElement json) {
        try {
            return decode(json);
        } catch (JsonParseException e) {
            throw new JsonParseException(name + ": " + e.getMessage());
        }
    }

    private static double number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Not a number: " + json);
        }
        return json.getAsDouble();
    }

    private static double inRange(JsonElement json, Number min, Number max) {
        double value = number(json);
        if (value < min.doubleValue() || value > max.doubleValue()) {
            throw new JsonParseException("Value " + json + " outside of range [" + min + ":" + max + "]");
        }
        return value;
    }
}
