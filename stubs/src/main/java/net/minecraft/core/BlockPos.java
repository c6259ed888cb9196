// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(Vec3 v) {
        return new BlockPos((int) Math.floor(v.x), (int) Math.floor(v.y), (int) Math.floor(v.z));
    }

    /**
     * Gives a new position at each step, unlike vanilla, which reuses one mutable position while
     * iterating.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int x = Math.min(a.getX, b.getX); x <= Math.max(a.getX, b.getX); x++)
            for (int y = Math.min(a.getY, b.getY); y <= Math.max(a.getY, b.getY); y++)
                for (int z = Math.min(a.getZ, b.getZ); z <= Math.max(a.getZ, b.getZ); z++)
                    all.add(new BlockPos(x, y, z));
        return all;
    }

    /** The blocks a box touches. */
    public static Iterable<BlockPos> betweenClosed(AABB box) {
        return betweenClosed(containing(new Vec3(box.minX, box.minY, box.minZ)), containing(new Vec3(box.maxX, box.maxY, box.maxZ)));
    }

    public BlockPos above(int n) { return new BlockPos(getX, getY + n, getZ); }
    public BlockPos above() { return above(1); }
    public Vec3 getCenter() { return new Vec3(getX + 0.5, getY + 0.5, getZ + 0.5); }
}
