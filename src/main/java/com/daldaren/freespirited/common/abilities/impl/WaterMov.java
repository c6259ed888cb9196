/*
 * Replaces swimming physics while in water, except during a WaterDash, shortly after a Bash, and
 * in creative, spectator or flight. Fully underwater, the player swims in 3D along camera-relative
 * input at least at a max speed. When the player is at or near the top of the water, horizontal
 * speed is accelerated toward the input direction up to a cap, with drag when idle, and vertical
 * speed is held at zero while surfaced. Helpers compare the player's waist height with the water
 * level in the player's block, or probe four blocks up. Animation flags are switched on and off to
 * match each branch.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.input.JumpKeyServRec;
import com.daldaren.freespirited.common.abilities.input.WaterHold;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;
import com.daldaren.freespirited.util.VecUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class WaterMov extends Ability {

    /**
     * Holds the velocity last chosen by physicsStep; conditionalStep rewrites its vertical part.
     */
    public Vec3 waterDir = Vec3.ZERO;
    
    @Override
    public boolean canContinue(Player player) {

        return player.isInWater() && 
              !PlayerState.get(player).getAbility(WaterDash.class).isRunning()
               && PlayerState.get(player).getAbility(Bash.class).ticksNotRunning > Constants.bashTravelDur
               && !player.isCreative() && !player.isSpectator() && !player.getAbilities().flying; 
    }

    
    @Override
    public void physicsStep(Player player) {
        if (!player.isInWater()) return;

            PlayerState state = PlayerState.get(player);
            Vec3 vel = player.getDeltaMovement();
            double spd = vel.length();
            // Sinks by waterGrav and then applies drag; with y 0, waterGrav 0.02 and drag 0.9,
            // fallY is -0.018.
            double fallY = (vel.y - Constants.waterGrav) * Constants.waterDrag;

            double efficiency = player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY);

            // Holding WaterHold raises the speed cap from 1.45x to 2.175x base speed; base 0.1
            // gives 0.145 or 0.2175.
            double spdScale = state.getAbility(WaterHold.class).isHeld() ? (1.5 * 1.45f) : 1.45f;
             
            double maxSpeed = state.baseMoveSpeed * spdScale;

            // Surfaced means the waist is 0 to 0.1 above the water line and the player is not
            // dropping faster than 0.8.
            boolean isSurfaced = surfaceCheck(player) && vel.y > -0.8d;
            boolean belowSurface = belowCheck(player);
            boolean nearSurface = nearSurface(player);

            // For the first three ticks, sinking is capped at -0.5 and surfacing is ignored, which
            // softens a fast entry.
            if (fallY < -0.5d && ticksRunning < 3){
                fallY = -0.5d;
                isSurfaced = false;
            }

            if (player.isUnderWater()) {
                CPMCompat.client_play("swim_surface_still", 0);
                CPMCompat.client_play("swim_surface_forward", 0);
                player.setPose(Pose.SWIMMING);
                Vec3 wishDir = MovMath.transformMovRelToPitch(state.getMoveDir(), player);
                wishDir =       MovMath.transMovRelALLtoCam(wishDir, player);
                double degrees = 13d * efficiency;
                // The turn limit grows with water movement efficiency, from 7 degrees at 0 to 20
                // degrees at 1.
                wishDir =       MovMath.clampRotation(vel, wishDir, 7d + degrees);

                if (state.isMoving()){
                    CPMCompat.client_play("swimming_idle", 0);
                    player.setSprinting(true);

                    player.yBodyRot = VecUtil.getYaw(wishDir);
                    player.yHeadRot = VecUtil.getYaw(wishDir);

                    // Above the cap, speed bleeds off by waterDrag each tick; at or below it,
                    // speed snaps up to maxSpeed, so active underwater swimming never goes slower
                    // than the cap.
                    spd = (spd > maxSpeed) ? spd*Constants.waterDrag : maxSpeed;


                    waterDir = wishDir.scale(spd);

                    if (state.getAbility(WaterHold.class).isHeld())
                        CPMCompat.client_play("swimming_fast", 1);
                    else
                        CPMCompat.client_play("swimming_fast", 0);
                }else{
                    CPMCompat.client_play("swimming_idle", 1);

                    // Idle near the surface drifts up by 0.05 per tick; deeper, the player sinks
                    // by fallY.
                    double modif = (nearSurface) ? 0.05d : fallY;
                    waterDir = new Vec3(0d, modif, 0d);

                    CPMCompat.client_play("swimming_fast", 0);
                }

                player.setDeltaMovement(waterDir);
                conditionalStep(state, player);

            }else{
                CPMCompat.client_play("swimming_idle", 0);
                CPMCompat.client_play("swimming_fast", 0);

                double x = vel.x;
                double z = vel.z;
                
            
                if (spd > maxSpeed){
                    // Overspeed eases 30% of the way to the cap; spd 0.3 and cap 0.145 give
                    // 0.2535, so x and z are scaled by 0.845. spd includes vertical speed, yet
                    // only x and z are scaled.
                    double targetSpeed = Mth.lerp(0.3f, spd, maxSpeed);
                    double ratio = targetSpeed / spd;
                    x *= ratio;
                    z *= ratio;
                }

                    
                if (state.isMoving()){
                    CPMCompat.client_play("swim_surface_forward", 1);
                    CPMCompat.client_play("swim_surface_still", 0);
                    //wish dir all relative to cam
                    Vec3 wishDir = MovMath.transformMovRelToCam(state.getMoveDir(), player);

                    double currentDOTSpeed = (vel.x * wishDir.x) + (vel.z * wishDir.z);
                    // Projects horizontal velocity onto the input direction, so only the speed
                    // still missing along it is added.
                    double addSpd = maxSpeed - currentDOTSpeed;

                    double accel = state.baseMoveSpeed * 0.4d;

                    if (addSpd > 0){
                        // Each tick adds at most 40% of base speed; base 0.1, cap 0.145 and
                        // current 0.1 give an addition of 0.04.
                        double accelSpd = Math.min(accel, addSpd);
                        x += (wishDir.x * accelSpd);
                        z += (wishDir.z * accelSpd);
                    }

                    if (isSurfaced){
                        // A zero vertical speed while surfaced keeps the player floating at the
                        // water line.
                        waterDir = new Vec3(x, 0d, z);
                    }else{
                        waterDir = new Vec3(x, fallY, z);
                    }


                    player.setDeltaMovement(waterDir);
                    conditionalStep(state, player);
                    
                }else{
                    CPMCompat.client_play("swim_surface_forward", 0);
                    CPMCompat.client_play("swim_surface_still", 1);

                    x *= Constants.waterDrag;
                    z *= Constants.waterDrag;

                    // The upward drift applies only when the surface is within four blocks and the
                    // waist is below the water line; otherwise the player sinks by fallY.
                    double modif = (nearSurface && belowSurface) ? 0.05d : fallY;

                    if (isSurfaced){
                        waterDir = new Vec3(x, 0d, z);
                    }else{
                        waterDir = new Vec3(x, modif, z);
                    }

                    player.setDeltaMovement(waterDir);
                    conditionalStep(state, player);

                }

            }

        }


    @Override
    public void stopClient(Player player) {

        super.stopClient(player);
        CPMCompat.client_play("swimming_idle", 0);
        CPMCompat.client_play("swimming_fast", 0);
        CPMCompat.client_play("swim_surface_still", 0);
        CPMCompat.client_play("swim_surface_forward", 0);

    }


    /**
     * A jump takes precedence over a WaterHold press, and neither applies while the player is
     * under water.
     */
    private void conditionalStep(PlayerState state, Player player){
        if (state.getAbility(JumpKeyServRec.class).jumped() && !player.isUnderWater()){
            waterDir = new Vec3(waterDir.x, player.getAttributeValue(Attributes.JUMP_STRENGTH), waterDir.z);
        }else if (state.getAbility(WaterHold.class).isPressed() && !player.isUnderWater()){
            waterDir = new Vec3(waterDir.x, -0.8d, waterDir.z);
        }
    }

    /**
     * True when the block four above the player's block position holds no water.
     */
    private boolean nearSurface(Player player){
        BlockPos blockPos = player.blockPosition().above(4);
        FluidState fluidState = player.level().getFluidState(blockPos);

        return !fluidState.is(FluidTags.WATER);
    }

    /**
     * Waist height is feet Y plus half the hitbox height; it counts as surfaced when 0 to 0.1
     * above the water top in the player's own block, and false if that block has no water.
     */
    public boolean surfaceCheck(Player player){
        BlockPos blockPos = player.blockPosition();
        FluidState fluidState = player.level().getFluidState(blockPos);
    
        if (fluidState.is(FluidTags.WATER)) {
            double waterHeight = blockPos.getY() + fluidState.getHeight(player.level(), blockPos);
            double playerWaistY = player.getY() + (player.getBbHeight() * 0.5d);
            double delta = playerWaistY - waterHeight;
    
            return (delta <= 0.1d && delta >= 0d); 
        }
        return false;
    }
    /**
     * Uses the same waist measure and returns true when the waist is below the water top of the
     * player's block.
     */
    private boolean belowCheck(Player player){
        BlockPos blockPos = player.blockPosition();
        FluidState fluidState = player.level().getFluidState(blockPos);
    
        if (fluidState.is(FluidTags.WATER)) {
            double waterHeight = blockPos.getY() + fluidState.getHeight(player.level(), blockPos);
            double playerWaistY = player.getY() + (player.getBbHeight() * 0.5d);
            double delta = playerWaistY - waterHeight;

            return (delta < 0d);
        }
        return false;
    }
}
