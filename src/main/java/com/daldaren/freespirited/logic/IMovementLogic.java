/*
 * Per-tick behaviour of one movement state, given the player, its data and its handler.
 */
package com.daldaren.freespirited.logic;

import net.minecraft.world.entity.player.Player;

public interface IMovementLogic {
    public void execute(Player player, PlayerData data, StateHandler handler);
}
