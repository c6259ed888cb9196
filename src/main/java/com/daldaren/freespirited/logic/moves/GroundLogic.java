/*
 * While the player is grounded, each tick restores air jumps and air dashes to their maximums and
 * clears the air-time counter. It marks the player as submerged when in water, and moves to
 * airborne once the player is neither on the ground nor in water.
 */
package com.daldaren.freespirited.logic.moves;

import com.daldaren.freespirited.logic.IMovementLogic;
import com.daldaren.freespirited.logic.PlayerData;
import com.daldaren.freespirited.logic.StateHandler;
import com.daldaren.freespirited.logic.States;

import net.minecraft.world.entity.player.Player;

public class GroundLogic implements IMovementLogic {

    @Override
    public void execute(Player player, PlayerData data, StateHandler handler) {
        
        data.airJumpsLeft = data.airJumpsMax;
        data.airDashesLeft = data.airDashesMax;
        data.lastTouchedGround = 0;
        // After this switch, AirborneLogic runs from the next tick.
        if (!player.onGround() && !player.isInWater()) {
                data.submerged = false;
                handler.setState(States.airborne);
        }
        else if (player.isInWater()) {
            data.submerged = true;
            return;
        }
        data.submerged = false;
    }
}
