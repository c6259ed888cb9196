/*
 * Checks whether a 2D vector is zero by copying its components into a 3D vector.
 */
package com.daldaren.freespirited.util;

import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class VectorMathUtility {
    public static boolean Vec2EqualsZero(Vec2 vector) {
        // Vector y goes into z, with y fixed at 0, so only the 2D components matter.
        return new Vec3(vector.x, 0, vector.y).equals(Vec3.ZERO);
    }
}
