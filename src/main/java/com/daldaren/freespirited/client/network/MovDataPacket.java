/*
 * Carries a timestamp and two horizontal floats as a custom payload identified by
 * freespirited:movpack, which StateDecode.Update consumes.
 */
package com.daldaren.freespirited.client.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record MovDataPacket(long timeStamp, float x, float z) implements CustomPacketPayload {

  public static final Type<MovDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("freespirited", "movpack"));

  /**
   * Fields go on the wire in this order: the timestamp as a variable-length long, then x and z as
   * floats. The sender and the receiver must use the same order.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, MovDataPacket> STREAM_CODEC = StreamCodec.composite(
          ByteBufCodecs.VAR_LONG, MovDataPacket::timeStamp,
          ByteBufCodecs.FLOAT, MovDataPacket::x,
          ByteBufCodecs.FLOAT, MovDataPacket::z,
          MovDataPacket::new);

  @Override
  public @NotNull Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
  }
