// Stand-in for Minecraft (ByteBufCodecs): primitive stream codecs and the size-limited list codec.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /**
     * Typed over FriendlyByteBuf here; the real codecs work on a plain Netty ByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    public static final StreamCodec<FriendlyByteBuf, Integer> INT = StreamCodec.of(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt);
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final StreamCodec<FriendlyByteBuf, Double> DOUBLE = StreamCodec.of(FriendlyByteBuf::writeDouble, FriendlyByteBuf::readDouble);
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = stringUtf8(FriendlyByteBuf.MAX_STRING_LENGTH);

    private ByteBufCodecs() {
    }

    public static StreamCodec<FriendlyByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buffer, value) -> buffer.writeUtf(value, maxLength), buffer -> buffer.readUtf(maxLength));
    }

    /** A VarInt count then the elements; more than maxSize elements throws on encode and decode. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> StreamCodec.of((buffer, list) -> {
            if (list.size() > maxSize) {
                // Throws IllegalStateException; the real list codec throws EncoderException here
                // and DecoderException on decode.
                throw new IllegalStateException("List size " + list.size() + " is larger than max " + maxSize);
            }
            buffer.writeVarInt(list.size());
            list.forEach(value -> element.encode(buffer, value));
        }, buffer -> {
            int size = buffer.readVarInt();
            if (size < 0 || size > maxSize) {
                throw new IllegalStateException("List size " + size + " is outside 0.." + maxSize);
            }
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buffer));
            }
            return list;
        });
    }
}
