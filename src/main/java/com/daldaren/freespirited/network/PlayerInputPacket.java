/*
 * Carries one tick of client input: the forward and strafe impulses plus the jump, dash and sneak
 * flags. TYPE identifies it as freespirited:input_packet, and type returns it so the network layer
 * can match the registered handler.
 */
package com.daldaren.freespirited.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerInputPacket(
    float moveForward,
    float moveStrafe,
    boolean jumping,
    boolean dashing,
    boolean sneaking
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PlayerInputPacket> TYPE =
        new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("freespirited", "input_packet")
        );

    /**
     * Writes two floats and then three booleans, and reads them back in that same order into the
     * constructor. The pairs must stay in the constructor's parameter order, or fields will be
     * swapped on decode.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerInputPacket> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.FLOAT, PlayerInputPacket::moveForward,
            ByteBufCodecs.FLOAT, PlayerInputPacket::moveStrafe,
            ByteBufCodecs.BOOL, PlayerInputPacket::jumping,
            ByteBufCodecs.BOOL, PlayerInputPacket::dashing,
            ByteBufCodecs.BOOL, PlayerInputPacket::sneaking,
            PlayerInputPacket::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
