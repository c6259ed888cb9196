/*
 * Jumps off a wall the player is sliding on. A client-side latch starts the jump and keeps it
 * alive while the key stays held. Start computes a push away from the wall from move speed, and
 * each physics step adds a decaying share of that push before handing vertical speed to HeldJump's
 * physics step. While running, the client sends HeldJump state packets to the server: one when the
 * latch sets from a slide, one per tick and one at stop. It also toggles the wall_jump animation.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.client.network.StatePacket;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.sort.AbLibrary;
import com.daldaren.freespirited.common.abilities.sort.ByteState;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;
import com.daldaren.freespirited.util.TimeTrack;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

public class WallJump extends Ability {

    /**
     * Set in start and reused by every physicsStep, so the push direction is fixed at takeoff even
     * if the wall changes.
     */
    Vec3 wallNormal = Vec3.ZERO;
    /**
     * Latch that carries between ticks whether a wall jump is in progress; canContinue returns it
     * directly.
     */
    boolean startOffWall = false;

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean canContinue(Player player) {
        PlayerState state = PlayerState.get(player);

         // Starting needs an active slide, a fresh jump press, the wall-jump cooldown, and more
         // than two ticks off the ground, so a ground jump into a wall does not trigger it.
         if (!startOffWall && 
             state.getAbility(WallSlide.class).isRunning() &&
             KeyTracking.jump.Pressed() &&
             ticksNotRunning >= Constants.wallJumpCool &&
             state.ticksOffGround > 2){

            PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(HeldJump.class), AbLibrary.State2Byte(ByteState.START), TimeTrack.LTime()));

            startOffWall = true;
        }else if (startOffWall && 
                  !state.getAbility(WallSlide.class).isRunning() && 
                  !KeyTracking.jump.Released() && 
                  state.ticksSinceLastJump < Constants.jumpHoldTicks){
            // After leaving the wall, the jump persists only while jump is unreleased and the hold
            // window is open; landing back on a slide drops to the else branch.
            startOffWall = true; 
        }else{
            // Any other case clears the latch, which ends the wall jump.
            startOffWall = false;
        }
        return startOffWall;
    }

    @Override
    public void onStartClient(Player player) {
        super.onStartClient(player);
        CPMCompat.client_play("wall_jump", 1);
    }

    @Override
    public void start(Player player){
        PlayerState state = PlayerState.get(player);
        double movSpeed = state.baseMoveSpeed;
        // Sprinting raises the push by 30%, so base speed 0.1 with wallPush 2 gives 0.2 walking or
        // 0.26 sprinting.
        movSpeed *= (player.isSprinting() ? 1.3f : 1f);
        double accel = movSpeed * Constants.wallPush;

        
        // The wall normal is negated and scaled to the push strength.
        wallNormal = MovMath.getWallNorm(player).scale(-1d).scale(accel);
        state.jump();
        
    }
    
    @Override
    public void physicsStep(Player player) {
        PlayerState state = PlayerState.get(player);
        Vec3 vel = player.getDeltaMovement();

        double percent = (double) state.ticksSinceLastJump / Constants.jumpHoldTicks;
        // The push share decays from 1.0 at takeoff to 0.1 when ticksSinceLastJump reaches
        // jumpHoldTicks; halfway it is 0.55.
        percent = 1d - (0.9d*percent);
        Vec3 moveDir = state.getMoveDir();
        Vec3 scaled = wallNormal.scale(percent);


        // Re-negating wallNormal gives getWallNorm's direction. A dot above 0.707 (cos 45°) is the
        // same test WallSlide uses to start a slide, so the push is added only while input stays
        // within about 45 degrees of that direction, or with no input.
        double dot = MovMath.transformMovRelToCam(moveDir, player).dot(wallNormal.scale(-1d).normalize());

        if (dot > 0.707d)
            player.setDeltaMovement(vel.add(scaled));
        else if (moveDir.equals(Vec3.ZERO)){
            player.setDeltaMovement(vel.add(scaled));
        }

        
        
        // HeldJump then overwrites vertical speed, so the push here affects only horizontal motion
        // when scaled along a horizontal normal.
        state.getAbility(HeldJump.class).physicsStep(player);

    }

    @Override 
    public void onTickClient(Player player){
        super.onTickClient(player);
        // Each client tick reports HeldJump as running, keeping the server's HeldJump in step with
        // this jump.
        PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(HeldJump.class), AbLibrary.State2Byte(ByteState.RUNNING), TimeTrack.LTime()));

    }

    @Override
    public void stopClient(Player player) {
        super.stopClient(player);

        PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(HeldJump.class), AbLibrary.State2Byte(ByteState.END), TimeTrack.LTime()));

        CPMCompat.client_play("wall_jump", 0);
    }



}
