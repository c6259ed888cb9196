/*
 * Gives a timed dash while in water. It starts on a dash press after a cooldown, lasts a set
 * number of ticks, and ends early on leaving water. At the surface the dash is horizontal,
 * following input or the flattened look direction. Underwater it is a full 3D spin-attack dash
 * along input or look. In both cases the current velocity is turned toward the target by at most
 * waterDashTurnDir, then scaled by waterDashScale, and the body and head face it. Stopping clears
 * any forced pose, and ticking stops the surface animation when idle.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class WaterDash extends Ability {
    
    @Override
    public boolean canContinue(Player player) {
        boolean pressed = KeyTracking.dash.Pressed();
        boolean canContinue = false;

        // A new dash needs a fresh press, not running, and strictly more than waterDashCooldown
        // idle ticks.
        if (pressed && !isRunning() && ticksNotRunning > Constants.waterDashCooldown)
            canContinue = true;
        else if (isRunning && ticksRunning <= Constants.waterDashDuration)
            canContinue = true;


        return canContinue && player.isInWater();
    }

    @Override
    public void physicsStep(Player player) {
        PlayerState state = PlayerState.get(player);
        Vec3 vel = player.getDeltaMovement();
        // Prior momentum is discarded on the first two ticks so it does not feed into
        // clampRotation.
        if (ticksRunning < 2) vel = Vec3.ZERO;

        if (!player.isUnderWater()){ // we are at the surface

            CPMCompat.client_play("water_surface_dash", 1);

            Vec3 moveDir;
            if (state.isMoving()){

                moveDir = state.getMoveDir();
                moveDir = MovMath.transformMovRelToCam(moveDir, player);

            }else{  // if we aren't moving, then face where we look
                moveDir = new Vec3(
                    player.getLookAngle().x,
                    0d,
                    player.getLookAngle().z
                ).normalize();

                // Looking straight up or down flattens the look vector to zero, and normalize then
                // yields zero, so the last known input direction is used instead.
                if (player.getLookAngle().y == 1d || player.getLookAngle().y == -1d){
                    moveDir = state.getLastKnownDir();
                    moveDir = MovMath.transformMovRelToCam(moveDir, player);

                }
            }
            Vec3 wishDir = MovMath.clampRotation(vel, moveDir, Constants.waterDashTurnDir);

            player.setDeltaMovement(wishDir.scale(Constants.waterDashScale));
            player.yBodyRot = VecUtil.getYaw(wishDir);
            player.yHeadRot = VecUtil.getYaw(wishDir);

        }else{
            // we are swimming
            player.startAutoSpinAttack(1, 0, ItemStack.EMPTY);
            // Sprinting underwater keeps the swimming pose for the dash.
            player.setSprinting(true);

            Vec3 wishDir;

            if (state.isMoving()){
                Vec3 moveDir = state.getMoveDir();
                wishDir = MovMath.transformMovRelToPitch(moveDir, player);
                // Input is rotated by pitch and then by the full camera rotation, giving a 3D
                // direction that can climb or dive.
                wishDir = MovMath.transMovRelALLtoCam(wishDir, player);

                wishDir = MovMath.clampRotation(vel, wishDir, Constants.waterDashTurnDir);

                player.setDeltaMovement(wishDir.scale(Constants.waterDashScale));
            
            } else{
                // Without input, the dash follows the full look vector, including its vertical
                // part.
                Vec3 moveDir = player.getLookAngle();               
                
                wishDir = MovMath.clampRotation(vel, moveDir, Constants.waterDashTurnDir);
                player.setDeltaMovement(wishDir.scale(Constants.waterDashScale));
            }
            player.yBodyRot = VecUtil.getYaw(wishDir);
            player.yHeadRot = VecUtil.getYaw(wishDir);
    
        }
    }    

    @Override
    public void stop(Player player) {
        super.stop(player);
        // Clears any pose forced during the dash so normal pose logic resumes.
        player.setForcedPose(null);
    }

    @Override 
    public void ticking(Player player) {
        super.ticking(player);
        if (isRunning()) return;

        CPMCompat.client_play("water_surface_dash", 0);
    }



}
