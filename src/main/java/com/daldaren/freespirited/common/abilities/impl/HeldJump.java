/*
 * Gives a variable-height jump after an airborne jump. While the jump key is held, each physics
 * step sets vertical speed to a jump impulse that shrinks as ticks since the jump grow. Once the
 * ability is no longer running, ticking multiplies any remaining upward speed by 0.7 per tick
 * within the hold window, which cuts an early release short. The continue check reads client key
 * state, and the physics step reads the shared PlayerState jump counter.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.DataAttachments;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class HeldJump extends Ability {

       
    @Override 
    @OnlyIn(Dist.CLIENT)
    public boolean canContinue(Player player) {
        PlayerState state = player.getData(DataAttachments.PLAYER_STATE); 
        KeyTracking.KeyData jumpKey = KeyTracking.jump;

        // The equality ties the held key to this jump: the key's held ticks must match the ticks
        // since the jump, so a key held from before the jump or re-pressed mid-air fails.
        return state.airborneJump && jumpKey.TicksHeld() < Constants.jumpHoldTicks && !jumpKey.Released() && state.ticksSinceLastJump == jumpKey.TicksHeld();
    }   


    @Override
    public void ticking(Player player) {
        PlayerState state = PlayerState.get(player);
        Vec3 vel = player.getDeltaMovement();
        // Damping applies only while the ability is not running and the player is still rising, so
        // releasing jump early shortens the arc.
        boolean willCon = state.airborneJump && state.ticksSinceLastJump < Constants.jumpHoldTicks && !isRunning && vel.y > 0d;
        if (!willCon) return;

        player.setDeltaMovement(vel.x, vel.y * 0.7d, vel.z);
    }

    @Override
    public void stopClient(Player player) {
        super.stopClient(player);
    }

    @Override public void physicsStep(Player player) {


        PlayerState state = player.getData(DataAttachments.PLAYER_STATE);
        Vec3 vel = player.getDeltaMovement(); 
        double percentage = (double) state.ticksSinceLastJump / Constants.jumpHoldTicks;
        // The impulse falls linearly from full strength to a quarter; with jumpHoldTicks 10 and 4
        // ticks since the jump, percentage is 0.4 and the scale is 0.7.
        double strengthScale = 1d - (0.75d*percentage);

        double jumpStrth = player.getAttributeValue(Attributes.JUMP_STRENGTH) * Constants.jumpModifier;
        // Vertical speed is replaced rather than added to, so each held tick sets the height gain
        // directly.
        player.setDeltaMovement(vel.x, jumpStrth * strengthScale, vel.z);
    }
    
}
