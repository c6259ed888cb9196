// Stand-in for Minecraft's ByteBufCodecs: the codecs of single fields.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    /**
     * Vanilla's codecs here read any ByteBuf; these need a FriendlyByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    public static final StreamCodec<FriendlyByteBuf, Float> FLOAT = StreamCodec.of(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final StreamCodec<FriendlyByteBuf, Byte> BYTE = StreamCodec.of(FriendlyByteBuf::writeByte, FriendlyByteBuf::readByte);
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
}
