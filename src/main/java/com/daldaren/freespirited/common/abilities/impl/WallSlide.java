/*
 * Makes the player slide along a wall while airborne. The client-side continue check picks up a
 * wall normal. On entry the player must be pressing toward the wall, and once sliding it follows
 * whatever valid wall is present. Each physics step damps horizontal speed, reworks vertical speed
 * with slide gravity and friction, clears fall distance, and turns the body and head by the stored
 * normal. The chosen climb or slide animation plays, and ticking stops both on the client once the
 * slide ends.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.client.input.KeyBindMaps;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;
import com.daldaren.freespirited.util.VecUtil;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** 
 * Slides along a wall while airborne; does not run while wall jumping or dashing.
 */
public class WallSlide extends Ability {

    /**
     * Captured in canContinue and read in physicsStep to set facing, so it must be refreshed
     * before each physics step.
     */
    Vec3 lastNormal = Vec3.ZERO;
    
    @Override @OnlyIn(Dist.CLIENT)
    public boolean canContinue(Player player){
        PlayerState state = PlayerState.get(player);
        
        boolean canSlide = false;
      if(state.validWallSurface && !isRunning)  { //when first getting onto the wall
            Vec3 combinedNormal = MovMath.getWallNorm(player);
            double dot = MovMath.transformMovRelToCam(KeyBindMaps.getMoveDir(), player).dot(combinedNormal);
            // Entry requires camera-relative input within about 45 degrees of the wall normal
            // (0.707 ≈ cos 45°).
            if (dot > 0.707d) {
                canSlide = true;
                lastNormal = combinedNormal;
            }
        }else if (isRunning && state.validWallSurface){ //already sliding, possibly switching surfaces
            canSlide = true;
            // While running, input no longer matters and the normal is refreshed each tick, so
            // facing follows around corners.
            lastNormal = MovMath.getWallNorm(player);
        }

        return  !player.onGround() &&
         !player.isInWater() && !player.isSwimming() && !player.isUnderWater() && 
                canSlide &&
                
                !state.getAbility(WallJump.class).isRunning() &&
                state.getAbility(WallJump.class).ticksNotRunning >=(Constants.wallJumpCool-Constants.wallJumpBuffer)&&
                !state.getAbility(Dash.class).isRunning();
                
    }


    @Override
    public void physicsStep(Player player) {
        Vec3 velocity = player.getDeltaMovement();
        // Applies slide gravity in place of vanillaGrav, then scales by slideAirFric; with y 0.2,
        // slide gravity 0.02, vanilla 0.08 and friction 0.98, newY is 0.2744.
        double newY = (velocity.y - Constants.slideGravity + Constants.vanillaGrav) * Constants.slideAirFric; 
        player.setDeltaMovement(velocity.x*0.5, newY, velocity.z*0.5);
        // Clearing fall distance every tick means landing after a long slide deals no fall damage.
        player.resetFallDistance();

        player.yBodyRot = VecUtil.getYaw(lastNormal);
        player.yHeadRot = VecUtil.getYaw(lastNormal);

        // Upward speed above 0.1 counts as climbing; anything lower, including falling, plays the
        // slide animation.
        if (newY > 0.1){
            CPMCompat.client_play("wall_climb", 1);
        }else{
            CPMCompat.client_play("wall_slide", 1);
        }
    }

    @Override
    public void ticking(Player player) {
        super.ticking(player);
        if (!isRunning && player.level().isClientSide){
            CPMCompat.client_play("wall_slide", 0);
            CPMCompat.client_play("wall_climb", 0);

            return;
        }
    }
}
