/*
 * Handles the two custom payloads when they arrive. Each handler looks up the receiving player's
 * PlayerState and drops the packet when its timestamp is older than the stored gameTime. Update
 * passes the movement floats and the timestamp on to PlayerState.update. AbUpd maps the ability
 * byte to an Ability and the state byte to a ByteState, then copies START, RUNNING or END onto
 * that ability.
 */
package com.daldaren.freespirited.client.network;

import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.sort.AbLibrary;
import com.daldaren.freespirited.common.abilities.sort.ByteState;
import com.daldaren.freespirited.common.data.DataAttachments;
import com.daldaren.freespirited.common.data.PlayerState;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class StateDecode {

  public static void Update(final MovDataPacket payload, final IPayloadContext context) {
    PlayerState state = context.player().getData(DataAttachments.PLAYER_STATE);
    // Only strictly older packets are dropped, so equal timestamps pass. For example, timestamp 99
    // against gameTime 100 returns here.
    if (payload.timeStamp() < state.gameTime) {
      return;
    }
    state.update(payload.x(), payload.z(), payload.timeStamp());
  }

  public static void AbUpd(final StatePacket payload, final IPayloadContext context) {
    ByteState state = AbLibrary.Byte2State(payload.state());
    PlayerState plrState = PlayerState.get(context.player());
    Ability ability = plrState.getAbility(AbLibrary.ID2Ability(payload.ability()));
    if (payload.timestamp() < plrState.gameTime) {
      return;
    }
    // Any other decoded state, such as IDLE, matches no case and leaves the ability's state as it
    // was.
    switch (state) {
      case START -> ability.state = ByteState.START;
      case RUNNING -> ability.state = ByteState.RUNNING;
      case END -> ability.state = ByteState.END;
    }
  }



}
