/*
 * While the player is on a wall, each tick restores air jumps and air dashes. It returns to ground
 * on landing and to airborne once no block touches the widened box. In water, the state is kept.
 */
package com.daldaren.freespirited.logic.moves;

import com.daldaren.freespirited.logic.IMovementLogic;
import com.daldaren.freespirited.logic.PlayerData;
import com.daldaren.freespirited.logic.StateHandler;
import com.daldaren.freespirited.logic.States;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class WallingLogic implements IMovementLogic{
    @Override
    public void execute(Player player, PlayerData data, StateHandler handler) {
        
        // Trimming 0.1 off the top and bottom keeps the floor under the feet from counting as a
        // wall. Unlike AirborneLogic, any collision counts here, with no height or climbable
        // check.
        AABB wallCheckBox = player.getBoundingBox()
            .inflate(0.1, 0.0, 0.1)
            .deflate(0.0, 0.1, 0.0);

        boolean touchingwall = player.level().getBlockCollisions(player, wallCheckBox).iterator().hasNext();
        
        data.airJumpsLeft = data.airJumpsMax;
        data.airDashesLeft = data.airDashesMax;

        // The restore above has already run, so it also happens in water.
        if (player.isInWater()) return;
       
        if (player.onGround()) {
            handler.setState(States.ground);
            
        }
        else if (!touchingwall) {
            handler.setState(States.airborne);
        }
    }
}
