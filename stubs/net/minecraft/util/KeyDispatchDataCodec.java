package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * Stand-in for the game's KeyDispatchDataCodec: the codec of one density function type's fields,
 * which the type registry holds and f_208218_ dispatches to by "type".
 */
public record KeyDispatchDataCodec<A>(Codec<A> codec) {

    public static <A> KeyDispatchDataCodec<A> m_216238_(MapCodec<A> mapCodec) {
        return new KeyDispatchDataCodec<>(mapCodec.codec());
    }
}
