/*
 * Stateless vector helpers for player movement. They rotate input vectors by the player's yaw or
 * pitch, limit how far one direction may turn toward another, and interpolate directions on the
 * horizontal plane. They also probe the world around the player's bounding box for walls or free
 * space, using Constants.slideReach and Constants.vaultHeight as distances.
 */
package com.daldaren.freespirited.util;

import com.daldaren.freespirited.Constants;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MovMath {
    /**
     * Rotates x and z by the player's yaw, drops y and returns a unit vector. For example, yaw 90
     * maps (0,0,1) to (-1,0,0), because relX = 0*0 - 1*1 and relZ = 0*1 + 1*0.
     */
    public static Vec3 transformMovRelToCam(Vec3 input, Player player) {
        double x = input.x;
        double z = input.z;

        float yaw = player.getYRot();  // camera/player yaw in degrees
        double yawRad = Math.toRadians(yaw);

        double sin = Math.sin(yawRad);
        double cos = Math.cos(yawRad);

        double relX = x * cos - z * sin;
        double relZ = x * sin + z * cos;

        return new Vec3(relX, 0, relZ).normalize();
    }

    /**
     * Uses the same yaw rotation but keeps input.y before normalising, so a vertical part shrinks
     * the horizontal share: (1,1,0) at yaw 0 becomes about (0.707,0.707,0).
     */
    public static Vec3 transMovRelALLtoCam(Vec3 input, Player player) {
        double x = input.x;
        double z = input.z;

        float yaw = player.getYRot();  // camera/player yaw in degrees
        double yawRad = Math.toRadians(yaw);

        double sin = Math.sin(yawRad);
        double cos = Math.cos(yawRad);

        double relX = x * cos - z * sin;
        double relZ = x * sin + z * cos;

        return new Vec3(relX, input.y, relZ).normalize();
    }

    /**
     * Turns a toward b by at most maxDeg degrees with slerp and returns a unit vector. When b is
     * already within maxDeg, or more than 150 degrees away, b is returned as given, not
     * normalised.
     */
    public static Vec3 clampRotation(Vec3 a, Vec3 b, double maxDeg){

            Vec3 target = b; // returned as given when no clamping is needed
            a = a.normalize();
            b = b.normalize();
            double dot = a.dot(b);
            // Rounding can push the dot product slightly past ±1, and acos would then return NaN.
            dot = Math.clamp(dot, -1.0, 1.0);

            double angle = Math.acos(dot); // radians
            double maxRad = Math.toRadians(maxDeg);
            if (angle <= maxRad) {
                return target; // within maxDeg already
            }
            // Past 150 degrees the turn is not limited at all, which also keeps sinAngle away from
            // zero near 180 degrees.
            if (dot < -0.86602540378) { // cos(150°), allow slerp up to 150° apart
                return target;
            }

            // For a=(1,0,0), b=(0,0,1) and maxDeg 30, angle is pi/2 and t is 1/3, so wa = sin 60°
            // ≈ 0.866 and wb = sin 30° = 0.5. The result is (0.866,0,0.5), exactly 30 degrees from
            // a.
            double t = maxRad / angle; // fraction for clamp
        double sinAngle = Math.sin(angle);
        double wa = Math.sin((1.0 - t) * angle) / sinAngle;
        double wb = Math.sin(t * angle) / sinAngle;

        double x = wa * a.x + wb * b.x;
        double y = wa * a.y + wb * b.y;
        double z = wa * a.z + wb * b.z;

        return new Vec3(x, y, z).normalize();
    }

    /**
     * Interpolates the horizontal directions of a and b by t and ignores y, so the result always
     * has y 0. The slerp branches give unit length, while the near-zero fallback interpolates the
     * raw, unnormalised components.
     */
    public static Vec3 horizontalSlerp(Vec3 a, Vec3 b, float t) {
        double ax = a.x;
        double az = a.z;
        double bx = b.x;
        double bz = b.z;

        double magA2 = ax * ax + az * az;
        double magB2 = bx * bx + bz * bz;

        if (magA2 < 1e-6 || magB2 < 1e-6) {
            // If one of them is nearly zero length, fallback to linear interpolation
            double lx = ax + (bx - ax) * t;
            double lz = az + (bz - az) * t;
            return new Vec3(lx, 0, lz);
        }

        double magA = 1.0 / Math.sqrt(magA2);
        double magB = 1.0 / Math.sqrt(magB2);

        ax *= magA;
        az *= magA;
        bx *= magB;
        bz *= magB;

        double dot = ax * bx + az * bz;
        dot = Math.max(-1.0, Math.min(1.0, dot));

        // For nearly opposite directions the code rotates a through the perpendicular (-az, ax) by
        // t times 180 degrees. With a=(1,0,0) and t 0.5 this gives (0,0,1), and t 1 gives roughly
        // -a.
        if (dot < -0.9999) {
            // a and b nearly opposite, pick perpendicular vector and rotate through it by t
            double perpX = -az;
            double perpZ = ax;

            double theta = Math.PI * t;
            double cosTheta = Math.cos(theta);
            double sinTheta = Math.sin(theta);

            double resultX = ax * cosTheta + perpX * sinTheta;
            double resultZ = az * cosTheta + perpZ * sinTheta;

            return new Vec3(resultX, 0, resultZ);
        }

        double theta = Math.acos(dot);
        double sinTheta = Math.sin(theta);

        if (Math.abs(sinTheta) < 1e-6) {
            // Vectors almost parallel, fallback to linear interpolation
            double lx = ax + (bx - ax) * t;
            double lz = az + (bz - az) * t;
            return new Vec3(lx, 0, lz);
        }

        // For a=(1,0,0), b=(0,0,1) and t 0.5, theta is pi/2 and both ratios are sin 45° ≈ 0.707,
        // giving (0.707,0,0.707).
        double ratioA = Math.sin((1.0 - t) * theta) / sinTheta;
        double ratioB = Math.sin(t * theta) / sinTheta;

        double resX = ax * ratioA + bx * ratioB;
        double resZ = az * ratioA + bz * ratioB;

        return new Vec3(resX, 0, resZ);
    }
    /**
     * t 0 gives a and t 1 gives b; values outside 0..1 extrapolate.
     */
    public static double numLerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /**
     * Rotates the input in the y-z plane by the player's pitch, keeps x, and normalises. Pitch 90
     * turns (0,0,1) into about (0,-1,0).
     */
    public static Vec3 transformMovRelToPitch(Vec3 input, Player player) {

        float pitch = player.getXRot();  // camera/player pitch in degrees
        float pitchRad = (float) Math.toRadians(pitch);

        double sin = Math.sin(pitchRad);
        double cos = Math.cos(pitchRad);

        double relY = input.y * cos - input.z * sin;
        double relZ = input.z * cos + input.y * sin;

        return new Vec3(input.x, relY, relZ).normalize();
    }

    /**
     * Adds one unit axis for each side where the box, stretched by slideReach, collides, so the
     * result points toward the walls. Walls on +X and +Z give (0.707,0,0.707); walls on both +X
     * and -X cancel to zero.
     */
    public static Vec3 getWallNorm(Player player){
        Vec3 normal = Vec3.ZERO;
        AABB box = player.getBoundingBox();
        double horizontalDistance = Constants.slideReach; // how far horizontally to check for walls

        // Check 4 cardinal directions
        if (!player.level().noCollision(player, box.expandTowards(horizontalDistance, 0, 0))) {
            normal = normal.add(1, 0, 0); // wall on +X side
        }
        if (!player.level().noCollision(player, box.expandTowards(-horizontalDistance, 0, 0))) {
            normal = normal.add(-1, 0, 0); // wall on -X side
        }
        if (!player.level().noCollision(player, box.expandTowards(0, 0, horizontalDistance))) {
            normal = normal.add(0, 0, 1); // wall on +Z side
        }
        if (!player.level().noCollision(player, box.expandTowards(0, 0, -horizontalDistance))) {
            normal = normal.add(0, 0, -1); // wall on -Z side
        }
        // With no walls, or only cancelling ones, the zero vector is returned.
        if (normal.lengthSqr()>0) {
            return normal.normalize();
        }else{
            return normal;
        }
    }

    /**
     * True when a box reaching slideReach past each horizontal side, from vaultHeight above the
     * bounding box bottom up to its top, has no collisions.
     */
    public static boolean canVault(Player player){
        AABB rectVolume;
        AABB ogBox = player.getBoundingBox();

        rectVolume = new AABB(ogBox.minX-Constants.slideReach, ogBox.minY+Constants.vaultHeight, ogBox.minZ-Constants.slideReach,
                ogBox.maxX+Constants.slideReach, ogBox.maxY, ogBox.maxZ+Constants.slideReach);
        return player.level().noCollision(rectVolume);
    }
}
