// Stand-in for Minecraft's FluidState: water or empty.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public record FluidState(boolean water) {
    public static final FluidState EMPTY = new FluidState(false);

    public boolean isEmpty() { return !water; }

    public boolean is(TagKey<FluidState> tag) { return water && tag == FluidTags.WATER; }

    /** A source block's height: 8/9, or the full block under more water. */
    public float getHeight(Level level, BlockPos pos) {
        if (!water) return 0;
        return level.getFluidState(pos.above()).water ? 1.0F : 8.0F / 9.0F;
    }
}
