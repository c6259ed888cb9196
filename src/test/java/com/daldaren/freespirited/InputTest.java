/*
 * Follows player input from the keys through the client to the server-side state. It checks move
 * direction packets and their time stamps, key press tracking, ability state changes, the
 * AbLibrary byte mappings, the jump event, the input packet counters and the swim key records.
 * Most tests press keys, tick, and then read PlayerState or PlayerData on the server player.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.LCTRL;
import static com.daldaren.freespirited.Game.LSHIFT;
import static com.daldaren.freespirited.Game.SPACE;
import static com.daldaren.freespirited.Game.W;
import static com.daldaren.freespirited.Game.keys;
import static com.daldaren.freespirited.Game.server;
import static com.daldaren.freespirited.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.client.network.MovDataPacket;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.impl.Bash;
import com.daldaren.freespirited.common.abilities.impl.Dash;
import com.daldaren.freespirited.common.abilities.impl.LedgeVault;
import com.daldaren.freespirited.common.abilities.impl.WallJump;
import com.daldaren.freespirited.common.abilities.impl.WallSlide;
import com.daldaren.freespirited.common.abilities.impl.WaterDash;
import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.abilities.input.JumpKeyServRec;
import com.daldaren.freespirited.common.abilities.input.WaterHold;
import com.daldaren.freespirited.common.abilities.sort.AbLibrary;
import com.daldaren.freespirited.common.abilities.sort.ByteState;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.logic.PlayerData;

import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InputTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    @Test
    void movementKeysReachTheClientAndServerState() {
        // With yaw 90 and W, the move direction is still (0, 0, 1), so it is recorded as raw input
        // and not turned to the camera.
        Game.spawn(0, 64, 0, 90, 0);
        keys(true, W);
        tick(1);
        assertTrue(KeyTracking.getLastMoveDir().equals(new Vec3(0, 0, 1)));
        assertEquals(new Vec3(0, 0, 1), PlayerState.get(Game.mc.player).getMoveDir());
        PlayerState server = PlayerState.get(server());
        assertEquals(new Vec3(0, 0, 1), server.getMoveDir());
        // The server keeps the game time of the last accepted packet, which is one tick behind the
        // client's current time.
        assertEquals(Game.mc.level.getGameTime() - 1, server.gameTime);

        // an older time stamp is dropped
        PacketDistributor.sendToServer(new MovDataPacket(server.gameTime - 1, 1, 0));
        assertEquals(new Vec3(0, 0, 1), server.getMoveDir());
        // A packet with the same time stamp is accepted, and its two numbers become the x and z of
        // the move direction.
        PacketDistributor.sendToServer(new MovDataPacket(server.gameTime, 1, 0));
        assertEquals(new Vec3(1, 0, 0), server.getMoveDir());
    }

    @Test
    void keyTrackingCountsPressesReleasesHoldsAndDoubleTaps() {
        // Drives a standalone KeyData through track calls, one call per tick, without going
        // through the game.
        KeyTracking.KeyData key = new KeyTracking.KeyData();
        KeyTracking.track(true, key);
        assertTrue(key.Pressed());
        assertFalse(key.Released());
        // Pressed is true only on the first down tick, while TicksHeld keeps counting the ticks
        // the key is held.
        assertEquals(1, key.TicksHeld());
        KeyTracking.track(true, key);
        assertFalse(key.Pressed());
        assertEquals(2, key.TicksHeld());
        KeyTracking.track(false, key);
        assertTrue(key.Released());
        assertEquals(0, key.TicksHeld());
        assertEquals(1, key.TicksOff());
        KeyTracking.track(true, key);
        // A new press after 1 tick off counts as a double tap; after 3 ticks off it no longer
        // does.
        assertTrue(key.DoubleTapped());
        KeyTracking.track(false, key);
        KeyTracking.track(false, key);
        KeyTracking.track(false, key);
        KeyTracking.track(true, key);
        assertFalse(key.DoubleTapped());
    }

    @Test
    void abilityStatesReachTheServer() {
        keys(true, W, LCTRL);
        tick(1);
        Dash server = PlayerState.get(server()).getAbility(Dash.class);
        assertTrue(PlayerState.get(Game.mc.player).getAbility(Dash.class).isRunning());
        assertTrue(server.isRunning());
        keys(false, LCTRL);
        PlayerState state = PlayerState.get(server());
        // Abilities other than the dash, whose not-running counters are recorded so they can be
        // compared after five ticks.
        List<Ability> idle = List.of(Bash.class, LedgeVault.class, WallJump.class, WaterMov.class, WaterDash.class, WaterHold.class)
                .stream().<Ability>map(state::getAbility).toList();
        List<Integer> before = idle.stream().map(a -> a.ticksNotRunning).toList();
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            tick(1);
            states.append(server.state).append(server.isRunning() ? "+ " : "- ");
        }
        // After release the dash stays RUNNING for two more ticks, then goes to END and then IDLE;
        // isRunning is true only in RUNNING.
        assertEquals("RUNNING+ RUNNING+ END- IDLE- IDLE- ", states.toString());
        // every other ability still got its server tick when the dash went from END to IDLE
        assertEquals(before.stream().map(n -> n + 5).toList(), idle.stream().map(a -> a.ticksNotRunning).toList());
    }

    @Test
    void abLibraryRoundTripsIdsAndStatesAndRefusesUnknownStates() {
        // Converting a class to an ID and back gives the same class, and ID 11 maps to WaterHold.
        assertEquals(WallSlide.class, AbLibrary.ID2Ability(AbLibrary.Ability2ID(WallSlide.class)));
        assertEquals(WaterHold.class, AbLibrary.ID2Ability((byte) 11));
        for (ByteState state : ByteState.values()) {
            assertEquals(state, AbLibrary.Byte2State(AbLibrary.State2Byte(state)));
        }
        // An unknown ID gives null, but an unknown state byte throws.
        assertNull(AbLibrary.ID2Ability((byte) 13));
        assertThrows(IllegalStateException.class, () -> AbLibrary.Byte2State((byte) 5));
    }

    @Test
    void jumpEventMarksAnAirborneJumpAndRefreshesTheJumpKey() {
        PlayerState state = PlayerState.get(Game.mc.player);
        assertFalse(state.airborneJump);
        keys(true, SPACE);
        tick(1);
        assertTrue(state.airborneJump);
        // The jump event sets airborneJump and counts the ticks since the jump from 1.
        assertEquals(1, state.ticksSinceLastJump);
        assertEquals(1, KeyTracking.jump.TicksHeld());
        // After one tick the player has risen about one tick of a normal jump, to within 0.1.
        assertEquals(0.42 * 0.98, Game.mc.player.position().y - 64, 0.1);
    }

    @Test
    void inputPacketCountsJumpAndDashTicksOnTheServer() {
        PlayerData data = FreeSpirited.getHandler(server()).getData();
        // 999 is the counter value while the key is not held.
        assertEquals(999, data.jumpTickCounter);
        keys(true, W, SPACE);
        tick(1);
        assertEquals(1.0F, data.moveForward);
        // The jump counter starts at 0 on the first tick the key is held and rises by one each
        // tick.
        assertEquals(0, data.jumpTickCounter);
        assertEquals(999, data.dashTickCounter);
        keys(true, LCTRL);
        tick(2);
        assertEquals(2, data.jumpTickCounter);
        assertEquals(1, data.dashTickCounter);
        keys(false, W, SPACE, LCTRL);
        tick(1);
        assertEquals(0.0F, data.moveForward);
        // Releasing the keys sets both counters back to 999 and moveForward to 0.
        assertEquals(999, data.jumpTickCounter);
        assertEquals(999, data.dashTickCounter);
    }

    @Test
    void shiftAndJumpKeysAreRecordedForSwimmingOnTheServer() {
        // A 5 by 5 pool, four blocks deep, over a stone floor, with the player spawned in the
        // water.
        Game.fill(-2, 60, -2, 2, 63, 2, Blocks.WATER);
        Game.fill(-2, 59, -2, 2, 59, 2, Blocks.STONE);
        Game.spawn(0, 61, 0, 0, 0);
        tick(2);
        PlayerState state = PlayerState.get(server());
        keys(true, LSHIFT);
        tick(1);
        assertTrue(state.getAbility(WaterHold.class).isHeld());
        // isPressed is true only on the first tick of the hold; isHeld stays true until the key is
        // released.
        assertTrue(state.getAbility(WaterHold.class).isPressed());
        tick(2);
        assertTrue(state.getAbility(WaterHold.class).isHeld());
        assertFalse(state.getAbility(WaterHold.class).isPressed());
        keys(false, LSHIFT);
        tick(2);
        assertFalse(state.getAbility(WaterHold.class).isHeld());

        assertFalse(state.getAbility(JumpKeyServRec.class).jumped());
        keys(true, SPACE);
        tick(2);
        // The server records the jump within two ticks of the press.
        assertTrue(state.getAbility(JumpKeyServRec.class).jumped());
    }
}
