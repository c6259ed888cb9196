/*
 * Ability that runs exactly while the tracked jump key reads as pressed and does no physics work;
 * jumped() exposes a short window around the press.
 */
package com.daldaren.freespirited.common.abilities.input;

import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;

import net.minecraft.world.entity.player.Player;

public class JumpKeyServRec extends Ability {

    private boolean jumped = false;
    @Override
    public boolean canContinue(Player player) {
        return KeyTracking.jump.Pressed();
    }

    @Override
    public void physicsStep(Player player) {

    }

    @Override
    public void start(Player player) {
        super.start(player);
        jumped = true;
    }

    @Override
    public void stop(Player player) {
        super.stop(player);
        jumped = false;
    }

    /**
     * Reads the inherited ticksNotRunning rather than the jumped field, so it stays true for up to
     * 3 ticks after the ability stops.
     */
    public boolean jumped() {
        return ticksNotRunning <= 3;
    }
}
