/*
 * Vaults the player upward off a ledge during a wall slide. It can run while airborne, sliding,
 * moving, allowed by MovMath.canVault, and past the cooldown since it last ran. Each physics step
 * then halves horizontal speed and sets vertical speed to a fixed strength.
 */
package com.daldaren.freespirited.common.abilities.impl;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.MovMath;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LedgeVault extends Ability {

    @Override
    public boolean canContinue(Player player) {
        PlayerState state = PlayerState.get(player);
        return  !player.onGround() &&
                state.getAbility(WallSlide.class).isRunning() &&
                MovMath.canVault(player) && 
                state.isMoving() && ticksNotRunning > Constants.vaultCooldown;
    }

    @Override
    public void physicsStep(Player player) {
        // Halving horizontal speed keeps the vault mostly vertical instead of flinging the player
        // over the ledge.
        Vec3 velocity = player.getDeltaMovement().scale(0.5d);
        player.setDeltaMovement(velocity.x , Constants.vaultStrength, velocity.z);
    }

    
}
