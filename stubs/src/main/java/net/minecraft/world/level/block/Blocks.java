// Stand-in for Minecraft's Blocks: the blocks the mod reads and the worlds are built of.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.phys.AABB;

public class Blocks {
    public static final Block AIR = new Block("air", null);
    public static final Block STONE = new Block("stone", new AABB(0, 0, 0, 1, 1, 1));
    public static final Block WATER = new Block("water", null, FluidTags.WATER);
    /**
     * Faces one way only, a plate at +Z; vanilla's ladder box turns with its facing.
     */
    public static final Block LADDER = new Block("ladder", new AABB(0, 0, 0.8125, 1, 1, 1), BlockTags.CLIMBABLE);
    public static final Block TORCH = new Block("torch", null);
    public static final Block WALL_TORCH = new Block("wall_torch", null);
    /**
     * No collision box here; vanilla's lantern has a small one.
     */
    public static final Block LANTERN = new Block("lantern", null);
    public static final Block SOUL_TORCH = new Block("soul_torch", null);
    public static final Block SOUL_WALL_TORCH = new Block("soul_wall_torch", null);
    public static final Block SOUL_LANTERN = new Block("soul_lantern", null);
    public static final Block AMETHYST_CLUSTER = new Block("amethyst_cluster", null);
    public static final Block REDSTONE_TORCH = new Block("redstone_torch", null);
    public static final Block REDSTONE_WALL_TORCH = new Block("redstone_wall_torch", null);

    public static final Map<String, Block> BY_NAME = Stream.of(AIR, STONE, WATER, LADDER, TORCH, WALL_TORCH, LANTERN,
            SOUL_TORCH, SOUL_WALL_TORCH, SOUL_LANTERN, AMETHYST_CLUSTER, REDSTONE_TORCH, REDSTONE_WALL_TORCH)
            .collect(Collectors.toMap(b -> b.name, Function.identity()));
}
