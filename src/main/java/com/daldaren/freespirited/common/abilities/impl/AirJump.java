/*
 * Gives the player a limited number of mid-air jumps. canRefresh restores airJumpsLeft to
 * Constants.airJumpsMax when the player is on the ground, in water, climbing, wall sliding, wall
 * jumping, or in a bash that has a target. canContinue gates a new jump on the jump key, timing
 * and remaining jumps. Each physicsStep spends one jump and overwrites vertical speed.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.DataAttachments;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class AirJump extends Ability {
  int airJumpsLeft = Constants.airJumpsMax;

  public AirJump() {}

  @Override
  public void canRefresh(Player player) {
    PlayerState state = PlayerState.get(player);
    if (player.onGround() ||
            state.getAbility(WallSlide.class).isRunning() ||
            state.getAbility(WallJump.class).isRunning() ||
            (state.getAbility(Bash.class).isRunning() && (state.getAbility(Bash.class).bashedMob != null || !state.getAbility(Bash.class).bashedBlockPos.equals(Vec3.ZERO))) ||
            player.isInWater() ||
            player.onClimbable()
    ) {
      airJumpsLeft = Constants.airJumpsMax;
    }
  }

  @OnlyIn(Dist.CLIENT)
  public boolean canContinue(Player player) {
    PlayerState state = player.getData(DataAttachments.PLAYER_STATE);

    // Besides a fresh jump press and a jump left, this requires that held jump and wall slide are
    // not running. Wall sliding must also have been off for more than wallJumpCool +
    // wallJumpBuffer ticks, and the player must be more than two ticks off the ground.
    return !state.getAbility(HeldJump.class).isRunning() &&
            !state.getAbility(WallSlide.class).isRunning() &&
            state.getAbility(WallSlide.class).ticksNotRunning > Constants.wallJumpCool + Constants.wallJumpBuffer &&
            KeyTracking.jump.Pressed() &&
            state.ticksOffGround > 2 &&
            state.isAirborne() &&
            airJumpsLeft > 0;
  }

  @Override
  public void stopClient(Player player) {
    super.stopClient(player);
    CPMCompat.client_play("air_jump", 0);
  }

  @Override
  public void onStartClient(Player player) {
    super.onStartClient(player);
    CPMCompat.client_play("air_jump", 1);
  }

  @Override
  public void physicsStep(Player player) {
    // This guard keeps airJumpsLeft from going below zero if physicsStep runs with no jumps left.
    if (airJumpsLeft > 0) {
      airJumpsLeft--;
      Vec3 vel = player.getDeltaMovement();
      // Vertical speed is replaced, not added to: it becomes the jump strength attribute times
      // airJumpModifier, so any downward speed is discarded. Horizontal speed is kept, and fall
      // distance is reset.
      player.setDeltaMovement(vel.x, player.getAttributeValue(Attributes.JUMP_STRENGTH) * Constants.airJumpModifier, vel.z);
      player.fallDistance = 0.0f;
    }
  }

}
