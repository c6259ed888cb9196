/*
 * Carries an ability id byte, a state byte and a timestamp under the freespirited:statepack id,
 * and StateDecode.AbUpd decodes it.
 */
package com.daldaren.freespirited.client.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StatePacket(Byte ability, Byte state, Long timestamp) implements CustomPacketPayload {
  public static final Type<StatePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("freespirited", "statepack"));

  /**
   * Wire order is the ability byte, then the state byte, then the timestamp as a variable-length
   * long. Both ends must agree on this order.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, StatePacket> STREAM_CODEC = StreamCodec.composite(
          ByteBufCodecs.BYTE, StatePacket::ability,
          ByteBufCodecs.BYTE, StatePacket::state,
          ByteBufCodecs.VAR_LONG, StatePacket::timestamp,
          StatePacket::new);

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
