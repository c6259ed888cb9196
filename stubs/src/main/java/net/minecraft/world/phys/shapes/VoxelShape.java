// Stand-in for Minecraft's VoxelShape: here a single box, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }

    public boolean isEmpty() { return box == null; }

    /**
     * An empty shape gives null here, unlike Minecraft, which throws.
     */
    public AABB bounds() { return box; }
}
