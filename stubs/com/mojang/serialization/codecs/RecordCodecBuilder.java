/*
 * Imitates DataFixerUpper's RecordCodecBuilder, but decoding and encoding here are plain direct
 * calls, and the instance passed to apply is ignored, whereas the library builds the codec through
 * that applicative instance.
 */
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record, with its codec and its
 * getter. group(...) joins up to five fields, and apply(instance, constructor) gives the record's
 * MapCodec, which decodes the fields in order and encodes each through its getter.
 */
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(JsonObject fields) {
        return field.decode(fields);
    }

    private static <O> MapCodec<O> build(Function<JsonObject, O> decoder, List<RecordCodecBuilder<O, ?>> fields) {
        return new MapCodec<>(decoder, (value, json) -> fields.forEach(builder -> builder.write(value, json)));
    }

    private void write(O value, JsonObject fields) {
        field.encode(getter.apply(value), fields);
    }

    public static final class Instance<O> {
        /**
         * This stub only offers group for one to five fields, unlike the library's Instance, which
         * has overloads for up to sixteen fields, so a type with more fields will not compile
         * against it.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                    RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                                    RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                                                                    RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        public MapCodec<O> apply(Instance<O> instance, Function<T1, O> constructor) {
            return build(json -> constructor.apply(f1.read(json)), List.of(f1));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return build(json -> constructor.apply(f1.read(json), f2.read(json)), List.of(f1, f2));
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
        public MapCodec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> constructor) {
            return build(json -> constructor.apply(f1.read(json), f2.read(json), f3.read(json)), List.of(f1, f2, f3));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                                        RecordCodecBuilder<O, T4> f4) {
        public MapCodec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            return build(json -> constructor.apply(f1.read(json), f2.read(json), f3.read(json), f4.read(json)),
                    List.of(f1, f2, f3, f4));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                                            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
        public MapCodec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            return build(json -> constructor.apply(f1.read(json), f2.read(json), f3.read(json), f4.read(json), f5.read(json)),
                    List.of(f1, f2, f3, f4, f5));
        }
    }
}
