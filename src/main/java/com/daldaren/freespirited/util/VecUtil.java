/*
 * Converts direction vectors to yaw and pitch in degrees, and tests a Vec2 for zero.
 */
package com.daldaren.freespirited.util;

import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class VecUtil {
    public static boolean Vec2EqualsZero(Vec2 vec2){
        // vec2.y maps to z, and equals compares exact components, so tiny values count as
        // non-zero.
        Vec3 vec3 = new Vec3(vec2.x, 0, vec2.y);
        if (vec3.equals(Vec3.ZERO)){
            return true;
        }else{
            return false;
        }
    }

    public static float getYaw(Vec3 vec3){
        // (0,0,1) gives 0 and (-1,0,0) gives 90.
        return (float) (Math.atan2(-vec3.x, vec3.z) * (180.0 / Math.PI));
    }

    public static float getPitch(Vec3 vec){
        double hyp = Math.sqrt(vec.x*vec.x+vec.z*vec.z);
        if(hyp==0){
            // Straight up gives -90; straight down or a zero vector gives 90.
            return vec.y>0 ? -90F:90;
        }

        return (float) Math.toDegrees(Math.atan2(-vec.y, hyp));
    }
}
