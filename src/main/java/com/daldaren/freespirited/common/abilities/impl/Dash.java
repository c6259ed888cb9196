/*
 * Dash launches the player along movement input, or along the horizontal look direction when there
 * is no input, for dashDuration ticks while the speed fades. Airborne dashes spend dashesLeft,
 * which canRefresh restores when the player is not airborne, is wall sliding, or is in a bash that
 * has a target. canContinue both decides whether to dash and cancels an active dash when an air
 * jump, wall slide, held jump or bash takes over. stop caps horizontal speed and forces
 * ticksRunning to dashDuration so that the dash ends.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;
import com.daldaren.freespirited.util.VecUtil;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class Dash extends Ability {
  Vec3 dashDir = Vec3.ZERO;
  int dashesLeft = Constants.dashMax;

  public Dash(){}

  @OnlyIn(Dist.CLIENT)
  public boolean canContinue(Player player) {
    boolean dashing = false;
    PlayerState state = PlayerState.get(player);

    // Not already dashing but requirements to dash are met
    if (!isRunning && KeyTracking.dash.Pressed() && ticksNotRunning > Constants.dashCooldown && dashesLeft > 0) {
      dashing = true;
    }

    // Currently dashing
    else if (isRunning && ticksRunning < Constants.dashDuration) {
      dashing = true;
    }

    // Possibly stopping dash
    if (isRunning && ticksRunning < Constants.dashDuration) {
      // Calling AirJump.canContinue here runs its full key and timing checks. A wall slide cancels
      // the dash only after the dash's first tick.
      if (state.getAbility(AirJump.class).canContinue(player) ||
              (state.getAbility(WallSlide.class).isRunning() && ticksRunning > 1) ||
              (state.getAbility(HeldJump.class).isRunning() && KeyTracking.jump.Pressed()) ||
              state.getAbility(Bash.class).isRunning()
      ) {
        stop(player);
        dashing = false;
      }
    }
    // Being in water blocks both starting and continuing a dash.
    return dashing && !player.isInWater();
  }

  @Override
  public void canRefresh(Player player) {
    PlayerState state = PlayerState.get(player);
    if (!state.isAirborne() ||
            state.getAbility(WallSlide.class).isRunning() ||
            (state.getAbility(Bash.class).isRunning() && (state.getAbility(Bash.class).bashedMob != null || !state.getAbility(Bash.class).bashedBlockPos.equals(Vec3.ZERO)))
    ) {
      dashesLeft = Constants.dashMax;
    }
  }

  @Override
  public void onStartClient(Player player) {
    super.onStartClient(player);
    CPMCompat.client_play("rolling", 1);
  }

  @Override
  public void start(Player player) {
    super.start(player);
    PlayerState state = PlayerState.get(player);
    Vec3 moveDir = state.getMoveDir();

    if (moveDir.equals(Vec3.ZERO)) {
      // If no movement input, use horizontal look direction
      Vec3 look = player.getLookAngle();
      dashDir = new Vec3(look.x, 0, look.z).normalize();
      // When the player looks straight up or down there is no horizontal component, normalize
      // yields zero, and the dash is stopped.
      if (dashDir.x == 0 && dashDir.z == 0) {
        stop(player);
        return;
      }
    }
    else {
      // Transform movement input to camera-relative direction
      dashDir = MovMath.transformMovRelToCam(moveDir, player).scale(Constants.dashScale);
    }

    // Grounded dashes and dashes made while wall sliding do not use up dashesLeft.
    if (state.isAirborne() && !state.getAbility(WallSlide.class).isRunning()) {
      dashesLeft--;
    }
  }

  @Override
  public void physicsStep(Player player) {
     // Reduce velocity by up to 85% over the dash to smooth out transition to normal movement
    double percent = (double) (ticksRunning -1) / Constants.dashDuration;
    // The first tick runs at full speed. For example, with dashDuration 10, tick 6 gives 1 - 0.85
    // * 0.5 = 0.575 of dashDir.
    player.setDeltaMovement(dashDir.scale(1.0 - (0.85 * percent)));

    // Body and head are turned to face the dash direction each tick.
    player.yBodyRot = VecUtil.getYaw(dashDir);
    player.yHeadRot = VecUtil.getYaw(dashDir);
  }

  @Override
  public void stop(Player player) {
    super.stop(player);
    player.fallDistance = 0.0f;

    Vec3 vel = player.getDeltaMovement();
    vel = new Vec3(vel.x, 0.0, vel.z);

    PlayerState state = PlayerState.get(player);

    // Cap horizontal speed to max speed if it exceeds it
    if (vel.length() > PlayerState.get(player).maxSpeed && ticksRunning < Constants.dashDuration) {
      // Only a dash stopped before dashDuration is capped. Horizontal speed is scaled down to
      // maxSpeed, and the vertical component is added back.
      vel = vel.normalize().scale(state.maxSpeed);
      vel = vel.add(0, player.getDeltaMovement().y, 0); // Add back vertical component
      player.setDeltaMovement(vel);
    }
    // Forcing ticksRunning to dashDuration makes the running checks in canContinue fail, so a stop
    // called from start or from canContinue ends the dash.
    ticksRunning = Constants.dashDuration;
  }

  @Override
  public void ticking(Player player) {
    super.ticking(player);
    // The roll animation stop call repeats on every idle tick.
    if (!isRunning()) {
      CPMCompat.client_play("rolling", 0);
    }
  }
}
