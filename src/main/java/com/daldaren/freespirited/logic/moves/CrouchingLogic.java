/*
 * Movement logic for the crouching state. Its execute does nothing, so a player in this state
 * keeps it, and their PlayerData is left unchanged each tick.
 */
package com.daldaren.freespirited.logic.moves;

import com.daldaren.freespirited.logic.IMovementLogic;
import com.daldaren.freespirited.logic.PlayerData;
import com.daldaren.freespirited.logic.StateHandler;

import net.minecraft.world.entity.player.Player;

public class CrouchingLogic implements IMovementLogic {
    @Override
    public void execute(Player player, PlayerData data, StateHandler handler) {
        
    }
}
