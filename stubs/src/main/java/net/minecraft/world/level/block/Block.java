// Stand-in for Minecraft's Block: a name, a collision box within its cell, tags and a fluid.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Block {
    public final String name;
    public final AABB shape;
    public final Set<TagKey<?>> tags;
    private final BlockState state = new BlockState(this);

    public Block(String name, AABB shape, TagKey<?>... tags) {
        this.name = name;
        this.shape = shape;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() { return state; }
}
