/*
 * Runs each tick while a player is in the air. It looks for a full-height, non-climbable wall
 * beside the player. It switches to ground on landing or on entering water, and to walling when
 * the player is falling or near the top of a jump next to such a wall. It also counts the ticks
 * since the player was last on the ground.
 */
package com.daldaren.freespirited.logic.moves;

import com.daldaren.freespirited.logic.IMovementLogic;
import com.daldaren.freespirited.logic.PlayerData;
import com.daldaren.freespirited.logic.StateHandler;
import com.daldaren.freespirited.logic.States;

import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AirborneLogic implements IMovementLogic {
    
    @Override
    public void execute(Player player, PlayerData data, StateHandler handler) {
        boolean validSurface = false;

        // Widening by 0.1 on x and z only reaches blocks directly beside the player, and the
        // height is left unchanged.
        AABB extendedBox = player.getBoundingBox()
            .inflate(0.1, 0.0, 0.1);

        Iterator<VoxelShape> collisions = player.level()
            .getBlockCollisions(player, extendedBox)
            .iterator();

        // A wall counts only if it is at least a full block tall and not climbable
        while (collisions.hasNext()) {
            VoxelShape shape = collisions.next();
            if (shape.isEmpty()) continue;
            // For example, a full block gives 1.0 and counts, while a slab's 0.5 is skipped.
            double shapeHeight = shape.bounds().maxY - shape.bounds().minY;
            if (shapeHeight >= 1.0) {
                // The block at the shape's centre is looked up so its tags can be checked.
                BlockPos pos = BlockPos.containing(shape.bounds().getCenter());
                BlockState state = player.level().getBlockState(pos);

                if (!state.is(BlockTags.CLIMBABLE)) {
                    validSurface = true;
                    break;
                }
            }
        }

        if (player.onGround() || player.isInWater()) {
            handler.setState(States.ground);
        } else if (player.getDeltaMovement().y() <= 0.1 && validSurface) {
                data.justWalled = true;
                handler.setState(States.walling);
        } 
        // This runs even on the tick that switches state. GroundLogic resets it to 0 on the next
        // tick.
        data.lastTouchedGround++;
    }
}
