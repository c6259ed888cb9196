/*
 * Implements a bash. While the special key is held, the player locks onto the nearest valid entity
 * or, if there is none, the nearest torch, lantern or amethyst cluster within range. The player is
 * then drawn toward or held beside that target, and an entity target is pinned in place. On stop,
 * the player is placed at the target and given a launch vector from movement input or look
 * direction. For bashTravelDur idle ticks, ticking then drives the player along that vector and
 * pushes any entity the opposite way, after which the target is cleared. A null bashedMob together
 * with a bashedBlockPos equal to Vec3.ZERO means there is no target; AirJump and Dash read that
 * same test.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Bash extends Ability {
  /**
   * Player position when the bash started. The player is snapped back here on the first running
   * tick, and kept here while the target is a projectile.
   */
  Vec3 ogPos = Vec3.ZERO;
  /**
   * Target entity position captured during the first two ticks after lock-on. It is reapplied
   * every tick to pin the entity.
   */
  Vec3 bashedOgPos = Vec3.ZERO;
  int invulnCool = 0;
  /**
   * Set one tick after lock-on so that onTickClient refreshes the special key exactly once.
   */
  boolean clientHoldPhase = false;
  Vec3 bashDir = Vec3.ZERO;
  Entity bashedMob = null;
  Vec3 bashedBlockPos = Vec3.ZERO;
  /**
   * Scratch lists reused across ticks; they are cleared after a successful lock-on.
   */
  private final List<Entity> validTargets = new ArrayList<>();
  private final List<Vec3> validBlocks = new ArrayList<>();
  /**
   * Makes sure the "bashed" start animation plays once per launch.
   */
  boolean alrBashedMobs = false;

  public Bash(){}

  @Override
  public boolean canContinue(Player player) {
    boolean canBash = false;
    // First branch: a target is locked, the bash is running, and the key is still held for no more
    // than bashHoldDur ticks. Second branch: there is no target yet and the key has been held for
    // at most bashInterHoldDur ticks, so the search keeps going.
    if (!(bashedMob == null && bashedBlockPos.equals(Vec3.ZERO)) && !KeyTracking.special.Released() && KeyTracking.special.TicksHeld() <= Constants.bashHoldDur && isRunning) {
      canBash = true;
    }
    else if (bashedMob == null && bashedBlockPos.equals(Vec3.ZERO) && KeyTracking.special.TicksHeld() <= Constants.bashInterHoldDur && !KeyTracking.special.Released()) {
      canBash = true;
      clientHoldPhase = false;
    }
    return canBash;
  }

  @Override
  public void start(Player player) {
    ogPos = player.getPosition(1.0f);
  }

  @Override
  public void onTickClient(Player player) {
    physicsStep(player);

    if (clientHoldPhase) {
      KeyTracking.refreshKey(KeyTracking.special);
      clientHoldPhase = false;
    }
  }

  @Override
  public void physicsStep(Player player) {
    // Search phase, repeated each tick until something is found. Entities take priority over
    // blocks.
    if (bashedMob == null && bashedBlockPos.equals(Vec3.ZERO)) {
      AABB searchArea = player.getBoundingBox().inflate(Constants.bashSearchBlockRadius);
      List<Entity> targets = player.level().getEntities(player, searchArea);
      if (!targets.isEmpty()) {
        for (Entity entity : targets) {
          // Excludes dead, no-physics, item, experience orb, area effect cloud and player
          // entities. getEntities already leaves out the searching player.
          if (entity.isAlive() && !entity.noPhysics && !(entity instanceof ItemEntity) && !(entity instanceof ExperienceOrb) && !(entity instanceof AreaEffectCloud) && !(entity instanceof Player)) {
            // bashDetDist is compared with a squared distance, so it acts as a squared radius.
            if (entity.distanceToSqr(player) <= Constants.bashDetDist) {
              validTargets.add(entity);
            }
          }
        }
        // Sorting by squared distance makes getFirst the nearest candidate.
        validTargets.sort(Comparator.comparingDouble(e -> e.distanceToSqr(player)));
        if (!validTargets.isEmpty()) {
          bashedMob = validTargets.getFirst();
        }
      }
      if (validTargets.isEmpty()) {
        // Scans every block position in the inflated box, so the work grows with the cube of
        // bashSearchBlockRadius.
        for (BlockPos candidate : BlockPos.betweenClosed(searchArea)) {
          BlockState blockState = player.level().getBlockState(candidate);
          if (candidate.getCenter().distanceToSqr(player.getBoundingBox().getCenter()) <= Constants.bashDetDist) {
            if (blockState.is(Blocks.TORCH) || blockState.is(Blocks.WALL_TORCH) || blockState.is(Blocks.LANTERN) || blockState.is(Blocks.SOUL_TORCH) || blockState.is(Blocks.SOUL_WALL_TORCH) || blockState.is(Blocks.SOUL_LANTERN) || blockState.is(Blocks.AMETHYST_CLUSTER) || blockState.is(Blocks.REDSTONE_TORCH) || blockState.is(Blocks.REDSTONE_WALL_TORCH)) {
              validBlocks.add(candidate.getCenter());
            }
          }
        }
        if (validBlocks.isEmpty()) {
          return;
        }
        validBlocks.sort(Comparator.comparingDouble(e -> e.distanceToSqr(player.getBoundingBox().getCenter())));
        bashedBlockPos = validBlocks.getFirst();
      }
      validTargets.clear();
      validBlocks.clear();
      // Records the tick of lock-on so that later steps can count the ticks since then.
      ticksStarted = ticksRunning;
    } else {
      player.resetFallDistance();
      player.setInvulnerable(true);

      // True exactly one tick after lock-on. For example, locking on at ticksRunning 4 makes this
      // fire at 5.
      if (ticksRunning - 1 == ticksStarted) {
        clientHoldPhase = true;
      }

      // Only while ticksRunning is at most 1 is the player put back at ogPos with zero velocity.
      if (ticksRunning <= 1) {
        player.setPos(ogPos);
        player.setDeltaMovement(Vec3.ZERO);
      }

      if (bashedMob == null) {
        // Velocity is half the remaining offset to the block centre. For example, 4 blocks away
        // gives a step of 2.
        Vec3 plrLerpDelta = bashedBlockPos.subtract(player.position()).scale(0.5);
        player.setDeltaMovement(plrLerpDelta);
        // Block targets need no pinning, so the entity handling below is skipped.
        return;
      } else if (!(bashedMob instanceof Projectile)) {
        Vec3 plrLerpDelta = bashedMob.getBoundingBox().getCenter().subtract(player.position()).scale(0.5);
        player.setDeltaMovement(plrLerpDelta);
      }
      else {
        // For projectiles, the player stays at ogPos instead of moving toward them.
        player.setPos(ogPos);
      }

      bashedMob.setInvulnerable(true);
      bashedMob.setOnGround(false);
      bashedMob.noPhysics = true;
      bashedMob.setNoGravity(true);

      // bashedOgPos is refreshed only within two ticks of lock-on; after that, the stored position
      // keeps the entity still.
      if (ticksRunning - ticksStarted <= 2) {
        bashedOgPos = bashedMob.getPosition(1.0f);
      }

      bashedMob.setPos(bashedOgPos);
      bashedMob.move(MoverType.SELF, Vec3.ZERO);

      bashedMob.setDeltaMovement(Vec3.ZERO);
      bashedMob.setTicksFrozen(1);
    }
  }

  @Override
  public void stop(Player player) {
    // Clears the invulnerability set during the hold; ticking may set it again during travel.
    player.setInvulnerable(false);
    player.fallDistance = 0;
    if (bashedMob != null) {
      // A projectile is moved to the player's eyes and given back the owner read beforehand. For
      // any other entity, the player is moved to that entity's position instead.
      if (bashedMob instanceof Projectile p) {
        Entity owner = p.getOwner();
        bashedMob.setPos(player.getEyePosition());
        p.setOwner(owner);
      } else {
        player.setPos(bashedMob.position());
      }
      bashedMob.fallDistance = 0;
      bashedMob.noPhysics = false;
      bashedMob.setInvulnerable(false);
      bashedMob.setNoGravity(false);
    }
    else if (!bashedBlockPos.equals(Vec3.ZERO)) {
      player.setPos(bashedBlockPos);
    }
    // With no movement input, the launch follows the look vector. Otherwise the input is rotated
    // by pitch and then by camera. Either way, the result is scaled by bashVel.
    if (PlayerState.get(player).getMoveDir().equals(Vec3.ZERO)) {
      bashDir = player.getLookAngle().scale(Constants.bashVel);
    }
    else {
      Vec3 direction = MovMath.transformMovRelToPitch(PlayerState.get(player).getMoveDir(), player);
      bashDir = MovMath.transMovRelALLtoCam(direction, player).scale(Constants.bashVel);
    }
  }

  @Override
  public void ticking(Player player) {
    super.ticking(player);

    // Stays negative until bashInvulnCool idle ticks have passed.
    invulnCool = (int) (ticksNotRunning - Constants.bashInvulnCool);
    // Travel phase: the bash is not running, it has been idle for at most bashTravelDur ticks, and
    // a target is still stored.
    if (!isRunning && (ticksNotRunning <= Constants.bashTravelDur && (bashedMob != null || !bashedBlockPos.equals(Vec3.ZERO)))) {
      if (!alrBashedMobs) {
        alrBashedMobs = true;
        CPMCompat.client_play("bashed", 1);
      }
      // Speed falls linearly from the full bashDir at 0 to 25% of it at bashTravelDur. For
      // example, halfway gives 1 - 0.375 = 0.625.
      double percent = ((double)ticksNotRunning / Constants.bashTravelDur);
      player.setDeltaMovement(bashDir.scale(1.0 - (0.75 * percent)));

      // The player is invulnerable for the first half of travel, using integer division of
      // bashTravelDur, and vulnerable for the rest.
      if (ticksNotRunning <= Constants.bashTravelDur / 2) {
        player.setInvulnerable(true);
      }
      else if (ticksNotRunning <= Constants.bashTravelDur) {
        player.setInvulnerable(false);
      }

      if (bashedMob == null) {
        return;
      }

      if (bashedMob instanceof Projectile) {
        bashedMob.setDeltaMovement(bashDir.scale(-Constants.bashReturnVel));
      }
      else {
        // Other entities move opposite to the player with magnitude 1 - 0.75 * percent, mirroring
        // the player's falloff. Projectiles are instead sent back at a fixed bashReturnVel.
        bashedMob.setDeltaMovement(bashDir.scale((0.75 * percent) - 1.0));
      }
    } else if (!isRunning && ticksNotRunning > Constants.bashTravelDur) {
      alrBashedMobs = false;
      CPMCompat.client_play("bashed", 0);
      if (bashedMob != null || !bashedBlockPos.equals(Vec3.ZERO)) {
        bashedMob = null;
        bashedBlockPos = Vec3.ZERO;
      }
    }
  }
}
