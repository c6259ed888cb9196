/*
 * Checks the MovMath helpers on the client player. It covers turning a move vector by the camera
 * yaw and pitch, limiting how far a direction may turn, the wall normal from touching walls, and
 * whether a vault has room above. Each check places the player and blocks, then compares vectors
 * to within 1e-12 squared distance.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldaren.freespirited.util.MovMath;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MovMathTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    private static void near(Vec3 expected, Vec3 actual) {
        assertTrue(expected.distanceToSqr(actual) < 1e-12, expected + " vs " + actual);
    }

    @Test
    void movementTurnsWithTheCameraYawAndPitch() {
        // Yaw 90 and pitch 30 make every expected value a simple sine or cosine: sin 30° = 0.5 and
        // cos 30° = √3/2.
        Game.spawn(0, 64, 0, 90, 30);
        near(new Vec3(-1, 0, 0), MovMath.transformMovRelToCam(new Vec3(0, 0, 1), mc.player));
        near(new Vec3(0, 0, 1), MovMath.transformMovRelToCam(new Vec3(1, 0, 0), mc.player));
        near(new Vec3(0, -0.5, Math.sqrt(3) / 2), MovMath.transformMovRelToPitch(new Vec3(0, 0, 1), mc.player));
        // Turning the already pitched vector by the yaw moves its z part onto -x and keeps y at
        // -0.5.
        near(new Vec3(-Math.sqrt(3) / 2, -0.5, 0), MovMath.transMovRelALLtoCam(new Vec3(0, -0.5, Math.sqrt(3) / 2), mc.player));
    }

    @Test
    void clampRotationLimitsTheTurnUnlessWithinOrNearlyOpposite() {
        Vec3 within = new Vec3(0, 0, 2);
        // A turn within 20° returns the very same instance.
        assertSame(within, MovMath.clampRotation(new Vec3(0.1, 0, 1), within, 20));
        Vec3 clamped = MovMath.clampRotation(new Vec3(0, 0, 1), new Vec3(1, 0, 0), 20);
        // A 90° turn is limited to 20° from the current direction.
        near(new Vec3(Math.sin(Math.toRadians(20)), 0, Math.cos(Math.toRadians(20))), clamped);
        Vec3 opposite = new Vec3(0.1, 0, -1);
        // A nearly opposite target, about 174°, is returned unchanged rather than limited.
        assertSame(opposite, MovMath.clampRotation(new Vec3(0, 0, 1), opposite, 20));
    }

    @Test
    void wallNormalAddsTouchingWallsAndVaultNeedsFreeSpaceAbove() {
        // Walls at x 1 and z 1; from 0.65 the player's 0.3 half-width reaches 0.95, 0.05 short of
        // both.
        Game.fill(1, 64, -2, 1, 64, 2, Blocks.STONE);
        Game.fill(-2, 64, 1, 2, 64, 1, Blocks.STONE);
        Game.spawn(0.65, 64, 0.65, 0, 0);
        // Each touching wall adds its direction, so two walls give the normalized diagonal.
        near(new Vec3(1, 0, 1).normalize(), MovMath.getWallNorm(mc.player));
        Game.spawn(0.65, 64.5, 0.65, 0, 0);
        assertTrue(MovMath.canVault(mc.player));
        Game.fill(1, 65, 0, 1, 65, 0, Blocks.STONE);
        // A block above the wall at (1, 65, 0) takes away the free space, so the vault is refused.
        assertFalse(MovMath.canVault(mc.player));
        Game.spawn(-5, 64, -5, 0, 0);
        assertEquals(Vec3.ZERO, MovMath.getWallNorm(mc.player));
    }
}
