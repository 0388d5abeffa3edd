package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;

/**
 * Stand-in for the game's DensityFunctions, with the constant function that a JSON number decodes
 * to and the PureTransformer that the mod's one-argument types implement.
 */
public final class DensityFunctions {

    /**
     * A function of one input, m_207305_, whose value is m_207382_ of the input's value.
     */
    public interface PureTransformer extends DensityFunction {
        DensityFunction m_207305_();

        double m_207382_(double value);

        @Override
        default double m_207386_(FunctionContext context) {
            return m_207382_(m_207305_().m_207386_(context));
        }
    }

    public record Constant(double value) implements DensityFunction.SimpleFunction {
        private static final MapCodec<Constant> DATA_CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(Codec.DOUBLE.fieldOf("argument").forGetter(Constant::value)).apply(instance, Constant::new));
        private static final KeyDispatchDataCodec<Constant> CODEC = KeyDispatchDataCodec.m_216238_(DATA_CODEC);

        @Override
        public double m_207386_(FunctionContext context) {
            return value;
        }

        @Override
        public double m_207402_() {
            return value;
        }

        @Override
        public double m_207401_() {
            return value;
        }

        @Override
        public KeyDispatchDataCodec<Constant> m_214023_() {
            return CODEC;
        }
    }
}
