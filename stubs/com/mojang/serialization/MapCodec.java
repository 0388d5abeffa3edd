package com.mojang.serialization;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object and writes
 * it into them.
 */
public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;
    private final BiConsumer<A, JsonObject> encoder;

    public MapCodec(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public A decode(JsonObject fields) {
        return decoder.apply(fields);
    }

    public void encode(A value, JsonObject fields) {
        encoder.accept(value, fields);
    }

    /**
     * Reads no field and always gives the same value.
     */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(fields -> value, (unused, fields) -> { });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * The codec of a whole JSON object holding these fields.
     */
    public Codec<A> codec() {
        return new Codec<>(json -> decode(json.getAsJsonObject()), value -> {
            JsonObject fields = new JsonObject();
            encode(value, fields);
            return fields;
        });
    }
}
