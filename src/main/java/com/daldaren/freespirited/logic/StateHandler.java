/*
 * Holds one player's current movement state, which starts as ground, together with that player's
 * PlayerData. tick runs the current state's logic once, so a setState made during that run takes
 * effect on the next tick.
 */
package com.daldaren.freespirited.logic;

import net.minecraft.world.entity.player.Player;

public class StateHandler {
    private States currentState = States.ground;
    private final PlayerData data = new PlayerData();

    public void tick(Player player) {
        currentState.tick(player, data, this);
    }

    public void setState(States newState) {
        if (currentState == newState) return;
        currentState = newState;
    }

    public States getCurrentState() {
        return currentState;
    }

    public PlayerData getData() {
        return data;
    }
}
