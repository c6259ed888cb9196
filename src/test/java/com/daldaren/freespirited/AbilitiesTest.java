/*
 * Drives the mod's movement abilities through the client player with key presses and ticks, then
 * checks positions, velocities, ability states and the entries left in the CPM call log. Each test
 * starts from a fresh game through start. The press, peak and wall helpers set up the common
 * situations: a one-tick press, a measured jump height, and a player walking into a wall. Most
 * velocity checks compare against the expected per-tick formula to within 1e-6.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.LCTRL;
import static com.daldaren.freespirited.Game.R;
import static com.daldaren.freespirited.Game.SPACE;
import static com.daldaren.freespirited.Game.W;
import static com.daldaren.freespirited.Game.keys;
import static com.daldaren.freespirited.Game.mc;
import static com.daldaren.freespirited.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldaren.freespirited.common.abilities.impl.Dash;
import com.daldaren.freespirited.common.abilities.impl.HeldJump;
import com.daldaren.freespirited.common.abilities.impl.LedgeVault;
import com.daldaren.freespirited.common.abilities.impl.WallJump;
import com.daldaren.freespirited.common.abilities.impl.WallSlide;
import com.daldaren.freespirited.common.abilities.sort.ByteState;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbilitiesTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    /**
     * Holds the key down for exactly one tick, so each ability sees a single-tick press; the
     * release is only seen by the next tick call.
     */
    private static void press(int key) {
        keys(true, key);
        tick(1);
        keys(false, key);
    }

    /**
     * Speed in the X/Z plane only, so that gravity acting on the vertical speed does not affect
     * the air-strafing checks.
     */
    private static double horizontalSpeed() {
        Vec3 v = mc.player.getDeltaMovement();
        return Math.sqrt(v.x * v.x + v.z * v.z);
    }

    @Test
    void dashGoesAlongTheCameraRelativeMoveDirectionForThreeTicksAndRolls() {
        // Yaw 90 looks along -X, so W plus dash should carry the player toward negative x while z
        // stays 0.
        Game.spawn(0, 64, 0, 90, 0);
        keys(true, W, LCTRL);
        tick(3);
        // Three ticks must cover more than 3 blocks, so the dash moves faster than one block a
        // tick and is still running; on the fourth tick it has ended.
        assertTrue(mc.player.getX() < -3.0, "x " + mc.player.getX());
        assertEquals(0, mc.player.getZ(), 1e-6);
        assertTrue(PlayerState.get(mc.player).getAbility(Dash.class).isRunning());
        tick(1);
        assertFalse(PlayerState.get(mc.player).getAbility(Dash.class).isRunning());
        assertTrue(ModLoader.CPM.calls.contains("rolling=1"));
    }

    @Test
    void dashWithoutMovingFollowsTheLookAndIsRefusedInCooldownOrWithNoAirDashLeft() {
        // With no movement key and yaw 0, the dash follows the look, which is +Z.
        Dash dash = PlayerState.get(mc.player).getAbility(Dash.class);
        press(LCTRL);
        tick(2);
        assertTrue(mc.player.getZ() > 1.0, "z " + mc.player.getZ());
        tick(1);
        // This press comes on the tick after the dash ended, and it is refused.
        press(LCTRL);
        assertFalse(dash.isRunning(), "refused during the cooldown");

        // At y 90 the player falls for all of the following ticks, so both presses happen in the
        // same airtime.
        Game.spawn(0, 90, 0, 0, 0);
        tick(8);
        press(LCTRL);
        assertTrue(dash.isRunning(), "one dash in the air");
        tick(8);
        press(LCTRL);
        assertFalse(dash.isRunning(), "no dash left in the air");
    }

    @Test
    void airJumpOncePerAirtime() {
        // Four ticks of falling from y 80 make sure the jump press happens in the air.
        Game.spawn(0, 80, 0, 0, 0);
        tick(4);
        press(SPACE);
        // The air jump sets the vertical speed to 1.2 times 0.42, which is 0.504, on the press
        // tick itself.
        assertEquals(0.42 * 1.2, mc.player.getDeltaMovement().y, 1e-6);
        assertTrue(ModLoader.CPM.calls.contains("air_jump=1"));
        tick(3);
        // A second press in the same airtime must not jump again; 0.3 is well below the 0.504 an
        // air jump would give.
        press(SPACE);
        assertTrue(mc.player.getDeltaMovement().y < 0.3);
    }

    /**
     * Spawns on the floor, waits two ticks, holds SPACE for ticksHeld ticks, then returns the
     * highest height above y 64 reached over the next 20 ticks.
     */
    private static double peak(int ticksHeld) {
        Game.spawn(0, 64, 0, 0, 0);
        tick(2);
        keys(true, SPACE);
        tick(ticksHeld);
        keys(false, SPACE);
        double peak = 0;
        for (int i = 0; i < 20; i++) {
            tick(1);
            peak = Math.max(peak, mc.player.getY() - 64);
        }
        return peak;
    }

    @Test
    void holdingJumpLiftsHigherAndLettingGoEarlyDamps() {
        double held = peak(8);
        double tapped = peak(1);
        assertTrue(held > tapped + 0.5, "held " + held + " tapped " + tapped);

        Game.spawn(0, 64, 0, 0, 0);
        tick(2);
        keys(true, SPACE);
        tick(1);
        // One tick into a held jump the speed is 0.42 * 1.4 = 0.588, minus 0.75/7 of it: 0.588 *
        // 0.892857 ≈ 0.525.
        assertEquals(0.42 * 1.4 * (1 - 0.75 / 7), mc.player.getDeltaMovement().y, 1e-6);
        tick(2);
        keys(false, SPACE);
        tick(1);
        double before = mc.player.getDeltaMovement().y;
        tick(1);
        // After letting go, the next tick applies the usual -0.08 and * 0.98 plus an extra * 0.7,
        // which is the early-release damping.
        assertEquals((before - 0.08) * 0.98 * 0.7, mc.player.getDeltaMovement().y, 1e-6);
    }

    /** A wall at x 2..3 that the player at x 1.5 faces (yaw -90 looks along +X) and walks into. */
    private static void wall(int height) {
        // The wall spans z -3..3 and y 64 up to 63 + height, so height 6 fills y 64..69.
        Game.fill(2, 64, -3, 2, 63 + height, 3, Blocks.STONE);
        Game.spawn(1.5, 64, 0, -90, 0);
        keys(true, W);
        tick(3);
    }

    @Test
    void wallSlideSlowsTheFallAgainstAWall() {
        wall(6);
        // The jump and 12 ticks bring the player into a fall while still pressed against the wall.
        press(SPACE);
        tick(12);
        PlayerState state = PlayerState.get(mc.player);
        assertTrue(state.getAbility(WallSlide.class).isRunning());
        double before = mc.player.getDeltaMovement().y;
        tick(1);
        double after = mc.player.getDeltaMovement().y;
        // While sliding, 0.05 is added back after gravity and drag and before a second * 0.98, so
        // the fall is slower than a free fall.
        assertEquals(((before - 0.08) * 0.98 + 0.05) * 0.98, after, 1e-6);
        // The body is turned to face the wall, yaw -90.
        assertEquals(-90, mc.player.yBodyRot, 1e-3);
        assertTrue(ModLoader.CPM.calls.contains("wall_slide=1"));
    }

    @Test
    void wallJumpPushesAwayFromTheWallWithHeldJumpLift() {
        wall(6);
        press(SPACE);
        tick(12);
        keys(false, W);
        keys(true, SPACE);
        tick(1);
        assertTrue(PlayerState.get(mc.player).getAbility(WallJump.class).isRunning());
        // The wall jump also puts HeldJump into RUNNING on the server side, which gives the extra
        // lift checked below.
        assertEquals(ByteState.RUNNING, PlayerState.get(Game.server()).getAbility(HeldJump.class).state);
        tick(1);
        // Negative x means away from the wall at x 2.
        assertTrue(mc.player.getDeltaMovement().x < -0.1, "pushed off");
        assertTrue(mc.player.getDeltaMovement().y > 0.3, "lifted");
        assertTrue(ModLoader.CPM.calls.contains("wall_jump=1"));
    }

    @Test
    void ledgeVaultLiftsOverALowWall() {
        // A one-block wall at y 64 is low enough for the ledge vault.
        wall(1);
        keys(true, SPACE);
        boolean vaulted = false;
        // Polls for up to 10 ticks, because the vault only starts once the rising player reaches
        // the ledge.
        for (int i = 0; i < 10 && !vaulted; i++) {
            tick(1);
            vaulted = PlayerState.get(mc.player).getAbility(LedgeVault.class).isRunning();
        }
        assertTrue(vaulted);
        // The vault sets the vertical speed to exactly 0.35.
        assertEquals(0.35, mc.player.getDeltaMovement().y, 1e-6);
    }

    @Test
    void bashFreezesAMobThenLaunchesThePlayerAndPushesTheMob() {
        // The item, orb and second player sit nearer to the player than the zombie does; the
        // assertions check only that the zombie gets frozen and pushed.
        mc.spawn(ItemEntity::new, new Vec3(0, 64, 1), Vec3.ZERO);
        mc.spawn(ExperienceOrb::new, new Vec3(0.5, 64, 0.5), Vec3.ZERO);
        mc.spawn(Player::new, new Vec3(-1, 64, 0), Vec3.ZERO);
        Zombie mob = mc.spawn(Zombie::new, new Vec3(0, 64, 2.5), Vec3.ZERO);
        keys(true, R);
        // While R is held, the player is invulnerable and the mob has its physics off and keeps
        // its exact position.
        tick(4);
        assertTrue(mc.player.isInvulnerable());
        assertTrue(mob.noPhysics);
        assertEquals(new Vec3(0, 64, 2.5), mob.position());
        keys(false, R);
        tick(2);
        // Releasing R launches the player along the look (+Z) and pushes the mob the opposite way
        // (-Z).
        assertTrue(mc.player.getDeltaMovement().z > 1.0, "player launched along the look");
        assertTrue(mob.getDeltaMovement().z < -0.5, "mob pushed the other way");
        assertTrue(ModLoader.CPM.calls.contains("bashed=1"));
    }

    @Test
    void bashSendsAProjectileBackAndUsesATorch() {
        // The arrow flies toward the player at -0.1 a tick along z; with no gravity it stays at y
        // 65 while the bash is held.
        Projectile arrow = mc.spawn(Projectile::new, new Vec3(0, 65, 2.5), new Vec3(0, 0, -0.1));
        arrow.setNoGravity(true);
        keys(true, R);
        tick(3);
        keys(false, R);
        tick(2);
        assertEquals(new Vec3(0, 0, -4), arrow.getDeltaMovement(), "sent back against the player's launch");

        // Resets the world, so the torch part starts again from the player at 0 64 0.
        Game.start();
        Game.fill(0, 65, 2, 0, 65, 2, Blocks.TORCH);
        keys(true, R);
        tick(3);
        keys(false, R);
        tick(1);
        // On release the player is first moved to the centre of the torch block, and is only
        // launched on the following tick.
        assertEquals(new Vec3(0.5, 65.5, 2.5), mc.player.position(), "moved to the torch");
        tick(1);
        assertTrue(mc.player.getDeltaMovement().z > 1.0, "launched along the look");
    }

    @Test
    void airStrafingAcceleratesToMaxSpeedEasesBackAndDrags() {
        // High enough that the player stays airborne for every strafing step.
        Game.spawn(0, 90, 0, 0, 0);
        keys(true, W);
        tick(2);
        double air = 0.91;
        mc.player.setDeltaMovement(0, 0, 0.05);
        tick(1);
        // Below the maximum speed: (0.05 + 0.02) * 0.91 + 0.1f * 0.6f ≈ 0.0637 + 0.06 = 0.1237.
        assertEquals((0.05 + 0.02) * air + 0.1f * 0.6f, horizontalSpeed(), 1e-6);
        mc.player.setDeltaMovement(0, 0, 1);
        tick(1);
        // Above the maximum speed: the carried 1.02 * 0.91 = 0.9282 eases 30% of the way toward
        // 0.1 * 1.45 = 0.145, which gives ≈ 0.6932.
        assertEquals(Math.fma(0.3, 0.1 * 1.45f - 1.02 * air, 1.02 * air), horizontalSpeed(), 1e-6);
        keys(false, W);
        tick(1);
        mc.player.setDeltaMovement(0, 0, 0.1);
        tick(1);
        // With no input the speed gets an extra drag factor: 0.1 * 0.91 * 0.85 ≈ 0.0774.
        assertEquals(0.1 * air * 0.85f, horizontalSpeed(), 1e-6);
        mc.player.getAbilities().flying = true;
        mc.player.setDeltaMovement(0, 0, 1);
        tick(1);
        // In creative flight only the 0.91 air factor applies, so a speed of 1 becomes 0.91.
        assertEquals(air, horizontalSpeed(), 1e-6, "creative flight keeps its speed");
    }
}
