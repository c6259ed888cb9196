package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.client.input.KeyBindMaps;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Air strafing. Input pushes toward the camera-relative wish direction, and speed above maxSpeed
 * is eased back down.
 */
public class AirborneMov extends Ability {
  public AirborneMov(){}

  @OnlyIn(Dist.CLIENT)
  public boolean canContinue(Player player) {
    return KeyBindMaps.isMoving() &&
            !player.onGround() &&
            !player.isInWater() &&
            !player.getAbilities().flying &&
            !player.isFallFlying() &&
            !player.isSpectator() &&
            !PlayerState.get(player).getAbility(Bash.class).isRunning() &&
            !PlayerState.get(player).getAbility(Dash.class).isRunning();
  }

  @Override
  public void physicsStep(Player player) {
    // Movement is applied in ticking instead
  }

  @Override
  public void ticking(Player player) {
    super.ticking(player);
    // During creative flight or elytra flight the counters still update, but velocity is left
    // alone.
    if (player.getAbilities().flying || player.isFallFlying()) return;

    PlayerState state = PlayerState.get(player);
    Vec3 velocity = player.getDeltaMovement();

    double baseMoveSpeed = state.baseMoveSpeed;
    double maxSpeed = state.maxSpeed;
    // Get current horizontal velocity
    double x = velocity.x;
    double z = velocity.z;


    // Apply air acceleration if actively pressing movement keys
    Vec3 moveDir = state.getMoveDir();

    if (isRunning()) {
      // Transform input to camera-relative wish direction
      Vec3 wishDir = MovMath.transformMovRelToCam(moveDir, player);
      // Air acceleration (lower than ground acceleration)
      float accel = (float)baseMoveSpeed * 0.6f; // 60% of ground accel
      // Project current velocity onto wish direction
      // Only add speed in the direction you're pushing
      double currentProjSpeed = x * wishDir.x + z * wishDir.z;
      // Only the part of speed along the wish direction is capped. With maxSpeed 0.3 and 0.25
      // already along it, at most 0.05 is added. Sideways speed is kept.
      double addSpeed = maxSpeed - currentProjSpeed;
      if (addSpeed > 0) {
        double accelSpeed = Math.min(accel, addSpeed);
        x += wishDir.x * accelSpeed;
        z += wishDir.z * accelSpeed;
      }
    }

    double currentTotalSpeed = Math.sqrt(x * x + z * z);

    // Ease horizontal speed back toward max speed when over it in the air
    if (currentTotalSpeed > maxSpeed && !player.onGround() && !player.isInWater()) {
      // Closes 30% of the gap each tick. For example, 0.5 with a max of 0.3 becomes 0.44.
      double targetSpeed = Mth.lerp(0.3f, currentTotalSpeed, maxSpeed);
      double ratio = targetSpeed / currentTotalSpeed;
      x *= ratio;
      z *= ratio;
    } else if (!isRunning() && !player.isInWater()) {
      // Light air drag when not pressing keys
      x *= 0.85f;
      // Drag applies only when not over max speed. It keeps 85% per tick.
      z *= 0.85f;
    }

    // Apply final horizontal velocity
    player.setDeltaMovement(x, velocity.y, z);
  }
}
