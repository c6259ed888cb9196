package com.daldaren.freespirited.util;

import com.daldaren.freespirited.Constants;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MovementMath {
    /* In a Player's Vec3 XYZ, yaw controls X, Z relative the camera. Use a rotation matrix
     * to generate a Vec3 that says "go this way" meaning the z axis is the forward direction
     * that is intended while minecraft directly attaches the yaw effect to the raw XYZ space.
     */
    public static Vec3 transformMovRelToCam(double strafe, double forward, Player player) {
        // Only the direction of the result is kept: it is normalized, so input magnitude is lost,
        // and a zero input gives Vec3.ZERO. Example: yaw 90, strafe 0, forward 1 gives (-1, 0, 0).
        float yaw = player.getYRot();

        double sin = Math.sin(Math.toRadians(yaw));
        double cos = Math.cos(Math.toRadians(yaw));

        // Rotate the strafe and forward components around the yaw angle
        double moveX = strafe * cos - forward * sin;
        double moveZ = forward * cos + strafe * sin;

        return new Vec3(moveX, 0, moveZ).normalize();
    }

    /* Modify an XZ angle into a XYZ angle by using a player's pitch to define the relative Y axis like
     * transformMovRelToCam() does for horizontal plane using yaw.
     */
    public static Vec3 transformMovRelToPitch(Vec3 vector, Player player) {
        // Positive pitch looks down, so forward (0, 0, 1) at pitch 90 becomes (0, -1, 0).
        float pitchRad = (float) Math.toRadians(player.getXRot());

        double sin = Math.sin(pitchRad);
        double cos = Math.cos(pitchRad);

        // Rotate the Y and Z components around the pitch angle
        double moveY = vector.y * cos - vector.z * sin;
        double moveZ = vector.z * cos + vector.y * sin;

        return new Vec3(vector.x, moveY, moveZ).normalize();
    }

    public static Vec3 getWallNorm(Player player) {
        Vec3 combinedNormal = Vec3.ZERO;
        // Get the player's bounding box
        AABB box = player.getBoundingBox();
        double reach = Constants.slideReach;

        // Check in each direction for a wall (air vs solid block)
        if (!player.level().noCollision(player, box.expandTowards(reach, 0, 0))) {
            // The vector points toward walls. Opposite hits cancel, so walls to both east and west
            // give zero on X.
            combinedNormal = combinedNormal.add(1, 0, 0);  // Wall is to the East
        }
        if (!player.level().noCollision(player, box.expandTowards(-reach, 0, 0))) {
            combinedNormal = combinedNormal.add(-1, 0, 0); // Wall is to the West
        }
        if (!player.level().noCollision(player, box.expandTowards(0, 0, reach))) {
            combinedNormal = combinedNormal.add(0, 0, 1);  // Wall is to the South
        }
        if (!player.level().noCollision(player, box.expandTowards(0, 0, -reach))) {
            combinedNormal = combinedNormal.add(0, 0, -1); // Wall is to the North
        }

        // If any walls were detected, normalize the combined vector
        if (combinedNormal.lengthSqr() > 0) {
            combinedNormal = combinedNormal.normalize();
        }

        return combinedNormal;
    }

    public static boolean canVault(Player player) {
        // Define an upper hitbox based on the player's current box
        AABB ogBox = player.getBoundingBox();
        // Only the space from vaultHeight up to the top of the box is tested, so obstacles lower
        // than vaultHeight do not block a vault.
        AABB box = new AABB(ogBox.minX - Constants.slideReach, ogBox.minY + Constants.vaultHeight,
        ogBox.minZ - Constants.slideReach, ogBox.maxX + Constants.slideReach, ogBox.maxY,   // Raised minY, original maxY
        ogBox.maxZ + Constants.slideReach);

        // Vaulting is possible only if the defined hitbox is free of collisions
        return player.level().noCollision(box);
    }

    public static AABB centerArea(Player player, Double unitOfExpansion) {
        AABB plrBox = player.getBoundingBox();
        // This starts as a zero-size box at the player's center. Inflating it by 0.5 gives a 1x1x1
        // cube. A null unitOfExpansion throws on unboxing.
        AABB searchArea = new AABB(
            centerOf2Cord(plrBox.minX, plrBox.maxX),
            centerOf2Cord(plrBox.minY, plrBox.maxY),
            centerOf2Cord(plrBox.minZ, plrBox.maxZ),
            centerOf2Cord(plrBox.minX, plrBox.maxX),
            centerOf2Cord(plrBox.minY, plrBox.maxY),
            centerOf2Cord(plrBox.minZ, plrBox.maxZ)
        );

        return searchArea.inflate(unitOfExpansion);
    }

    public static double centerOf2Cord(Double minNum, Double maxNum) {
        // Example: min 2 and max 4 give 3.
        return minNum + (maxNum - minNum) / 2;
    }
}
