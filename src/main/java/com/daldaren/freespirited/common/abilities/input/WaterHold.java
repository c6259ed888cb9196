/*
 * Ability tied to a "holding" key: it keeps running until that key reports released. Its own tick
 * counts how long it has been held or off, and those counts feed isHeld, isReleased and isPressed.
 */
package com.daldaren.freespirited.common.abilities.input;

import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.abilities.Ability;

import net.minecraft.world.entity.player.Player;

public class WaterHold extends Ability {

    private boolean held = false;
    private boolean released = false;

    private int ticksHeld = 0;
    private int ticksOff = 0;
    @Override
    public boolean canContinue(Player player) {
        return !(KeyTracking.holding.Released());
    }

    @Override
    public void start(Player player) {
        held = true;
    }

    @Override
    public void physicsStep(Player player) {

    }

    @Override
    public void stop(Player player) {
        held = false;
    }

    @Override
    public void ticking(Player player) {
        super.ticking(player);

        // start and stop flip held; on each tick the counter for the current side grows by one and
        // the other is reset to 0.
        if (held) {
            ticksOff = 0;
            released = false;
            ticksHeld++;

        } else {
            ticksHeld = 0;
            released = true;
            ticksOff++;
        }
    }

    public boolean isHeld() {
        return held;
    }
    public boolean isReleased() {
        return released;
    }

    /**
     * True only at the start of a hold: after start, the next ticking call raises ticksHeld to 1
     * (still true), and the one after raises it to 2 (false).
     */
    public boolean isPressed() {
        return held && ticksHeld <= 1;
    }
}
