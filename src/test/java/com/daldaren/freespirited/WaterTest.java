/*
 * Checks the mod's water movement: swimming speed and pose underwater, staying up at the surface,
 * jumping out and diving, players not being pulled down while mobs are, and the water dash. Each
 * test starts from a 9 by 9 pool from y 56 to 63 over a stone floor, and the dive and surface
 * helpers place the player in it.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.LCTRL;
import static com.daldaren.freespirited.Game.LSHIFT;
import static com.daldaren.freespirited.Game.SPACE;
import static com.daldaren.freespirited.Game.W;
import static com.daldaren.freespirited.Game.keys;
import static com.daldaren.freespirited.Game.mc;
import static com.daldaren.freespirited.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaterTest {
    @BeforeEach
    void start() {
        Game.start();
        Game.fill(-4, 56, -4, 4, 63, 4, Blocks.WATER);
        Game.fill(-4, 55, -4, 4, 55, 4, Blocks.STONE);
    }

    private static void dive() {
        // Spawns well under the surface and waits two ticks for the water abilities to start.
        Game.spawn(0, 58, 0, 0, 0);
        tick(2);
    }

    /** Waist just above the top water block's surface (63 + 8/9). */
    private static void surface() {
        Game.spawn(0, 63, 0, 0, 0);
        tick(2);
        assertTrue(mc.player.isInWater() && !mc.player.isUnderWater());
    }

    @Test
    void underWaterTheModSwimsAtMaxSpeedInTheSwimPoseAndCannotSprint() {
        dive();
        assertTrue(PlayerState.get(mc.player).getAbility(WaterMov.class).isRunning());
        assertFalse(mc.player.canSprint());
        assertTrue(ModLoader.CPM.calls.contains("swimming_idle=1"));
        keys(true, W);
        tick(1);
        assertEquals(Pose.SWIMMING, mc.player.getPose());
        // Underwater, W gives a speed of exactly 0.1 * 1.45 = 0.145, not an acceleration.
        assertEquals(0.1 * 1.45f, mc.player.getDeltaMovement().length(), 1e-6);
        keys(true, LSHIFT);
        tick(2);
        // Holding shift multiplies this by 1.5, which gives 0.2175.
        assertEquals(0.1 * 1.5 * 1.45f, mc.player.getDeltaMovement().length(), 1e-6);
        assertTrue(ModLoader.CPM.calls.contains("swimming_fast=1"));
    }

    @Test
    void atTheSurfaceTheModStaysUpJumpsOutAndDives() {
        surface();
        assertTrue(ModLoader.CPM.calls.contains("swim_surface_still=1"));
        keys(true, W);
        tick(3);
        // At the surface the vertical speed stays 0 while the player moves forward.
        assertEquals(0, mc.player.getDeltaMovement().y, 1e-6);
        assertTrue(mc.player.getDeltaMovement().z > 0.1);
        assertTrue(ModLoader.CPM.calls.contains("swim_surface_forward=1"));
        keys(false, W);

        keys(true, SPACE);
        tick(4);
        assertTrue(mc.player.getY() > 63.4, "jumped out: " + mc.player.getY());
        keys(false, SPACE);
        tick(4);

        surface();
        keys(true, LSHIFT);
        tick(3);
        // At the surface, shift dives the player more than half a block within three ticks.
        assertTrue(mc.player.getY() < 62.3, "dived: " + mc.player.getY());
    }

    @Test
    void playersAreNotPulledDownByWaterButMobsAre() {
        Zombie mob = mc.spawn(Zombie::new, new Vec3(2, 58, 2), Vec3.ZERO);
        mc.player.getAbilities().instabuild = true;
        Game.spawn(0, 58, 0, 0, 0);
        tick(5);
        // The player stays at exactly y 58 for five ticks while the zombie sinks.
        assertEquals(58, mc.player.getY(), 1e-9);
        assertTrue(mob.getY() < 57.9);
    }

    @Test
    void waterDashGoesAtOneTurningAtMostTwentyDegreesATick() {
        dive();
        keys(true, LCTRL);
        tick(2);
        assertTrue(mc.player.isAutoSpinAttack());
        // The water dash runs at speed 1 along the look, +Z, with the spin attack on.
        assertEquals(new Vec3(0, 0, 1).dot(mc.player.getDeltaMovement()), 1.0, 1e-6);
        mc.player.setYRot(90);
        tick(1);
        Vec3 v = mc.player.getDeltaMovement();
        assertEquals(1.0, v.length(), 1e-6);
        // After the look turns 90°, the velocity turns only 20° in one tick and keeps length 1.
        assertEquals(Math.cos(Math.toRadians(20)), v.z, 1e-6);
        assertTrue(v.x < 0);

        keys(false, LCTRL);
        tick(10);
        surface();
        keys(true, LCTRL);
        tick(2);
        // At the surface the dash also goes at speed 1 along the look, and is logged as a surface
        // dash.
        assertEquals(1.0, mc.player.getDeltaMovement().z, 1e-6);
        assertTrue(ModLoader.CPM.calls.contains("water_surface_dash=1"));
    }
}
