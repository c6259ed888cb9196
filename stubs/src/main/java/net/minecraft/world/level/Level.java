// Stand-in for Minecraft's Level: a client or server view of one shared block world, with its own entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime = 0;

    public Level(boolean isClientSide, Map<BlockPos, BlockState> blocks) {
        this.isClientSide = isClientSide;
        this.blocks = blocks;
    }

    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    public void tickTime() { gameTime++; }

    /**
     * Vanilla's setBlock also takes update flags and notifies neighbours; this one only stores the
     * state, and removes air.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getBlock().tags.contains(FluidTags.WATER) ? new FluidState(true) : FluidState.EMPTY;
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public List<Entity> getAllEntities() { return entities; }

    public List<Entity> getEntities(Entity except, AABB area) {
        return entities.stream().filter(e -> e != except && e.getBoundingBox().intersects(area)).toList();
    }

    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB area) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(area)) {
            AABB shape = getBlockState(pos).getBlock().shape;
            if (shape == null) continue;
            AABB box = shape.move(pos.getX(), pos.getY(), pos.getZ());
            if (box.intersects(area)) shapes.add(new VoxelShape(box));
        }
        return shapes;
    }

    /**
     * Only block boxes count here; vanilla also checks the world border and hard-collision
     * entities such as boats.
     */
    public boolean noCollision(Entity entity, AABB area) {
        return !getBlockCollisions(entity, area).iterator().hasNext();
    }

    public boolean noCollision(AABB area) { return noCollision(null, area); }
}
