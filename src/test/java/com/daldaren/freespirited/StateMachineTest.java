/*
 * Checks the server-side state handler that puts the player in ground, airborne or walling. One
 * test jumps and lands, and the other falls beside a stone column and beside a ladder. Both also
 * check that air jumps and air dashes are given back when the state changes.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.SPACE;
import static com.daldaren.freespirited.Game.keys;
import static com.daldaren.freespirited.Game.server;
import static com.daldaren.freespirited.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldaren.freespirited.logic.PlayerData;
import com.daldaren.freespirited.logic.StateHandler;
import com.daldaren.freespirited.logic.States;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StateMachineTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    @Test
    void groundAirborneAndWallingFollowTheServerPlayer() {
        StateHandler handler = FreeSpirited.getHandler(server());
        PlayerData data = handler.getData();
        assertEquals(States.ground, handler.getCurrentState());
        // Air jumps are set to 0 first, so the 1 seen after the jump shows they were given back.
        data.airJumpsLeft = 0;
        keys(true, SPACE);
        tick(1);
        keys(false, SPACE);
        assertEquals(States.airborne, handler.getCurrentState());
        assertEquals(1, data.airJumpsLeft);
        tick(20);
        assertEquals(States.ground, handler.getCurrentState());
    }

    /** Falls beside a column at z 1, 0.05 from the face of its shape. */
    private static States fallBeside(Block block) {
        // Restarts the game each time, so the second call does not inherit the first column.
        Game.start();
        Game.fill(0, 64, 1, 0, 70, 1, block);
        // 0.35 from the face minus the player's 0.3 half-width leaves a 0.05 gap; the ladder's own
        // shape sets where its face is.
        Game.spawn(0.5, 68, 1 + block.shape.minZ - 0.35, 0, 0);
        tick(4);
        return FreeSpirited.getHandler(server()).getCurrentState();
    }

    @Test
    void onlyAFullHeightNonClimbableWallIsWalling() {
        assertEquals(States.walling, fallBeside(Blocks.STONE));
        PlayerData data = FreeSpirited.getHandler(server()).getData();
        // Walling gives back one air dash within a tick.
        data.airDashesLeft = 0;
        tick(1);
        assertEquals(1, data.airDashesLeft);
        tick(20);
        assertEquals(States.ground, FreeSpirited.getHandler(server()).getCurrentState());

        // A ladder column is climbable, so falling beside it stays airborne.
        assertEquals(States.airborne, fallBeside(Blocks.LADDER));
    }
}
