/*
 * Shared harness for the test classes. start reloads the mod and the game, lays a 21 by 21 stone
 * floor at y 63, places the player and runs ten ticks, then empties the CPM call log so that each
 * test sees only its own entries. The other helpers place blocks, move the player, set key state
 * and advance ticks; keys only sets key state, and the game acts on it in later ticks.
 */
package com.daldaren.freespirited;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

// The mod as the stand-in host loads it, on a stone floor whose top is y 64, the player standing at rest at 0 64 0.
public class Game {
    /**
     * GLFW key codes, the codes KeyMapping.set expects.
     */
    public static final int W = 87, A = 65, S = 83, D = 68, SPACE = 32, LCTRL = 341, LSHIFT = 340, R = 82;
    public static final Minecraft mc = Minecraft.getInstance();

    public static void start() {
        try {
            ModLoader.load();
        } catch (Exception e) {
            // Turns a mod-loading failure into an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        mc.startGame();
        fill(-10, 63, -10, 10, 63, 10, Blocks.STONE);
        spawn(0, 64, 0, 0, 0);
        tick(10);
        ModLoader.CPM.calls.clear();
    }

    public static void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // betweenClosed includes both corners, so equal corners set a single block.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) {
            mc.level.setBlock(pos, block.defaultBlockState());
        }
    }

    public static void spawn(double x, double y, double z, float yaw, float pitch) {
        // Zeroing the velocity keeps motion from before from carrying over; yaw 0 looks along +Z,
        // 90 along -X and -90 along +X.
        mc.player.setPos(x, y, z);
        mc.player.setDeltaMovement(Vec3.ZERO);
        mc.player.setYRot(yaw);
        mc.player.setXRot(pitch);
    }

    public static void keys(boolean down, int... codes) {
        for (int code : codes) KeyMapping.set(code, down);
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    public static ServerPlayer server() {
        return mc.serverPlayer();
    }
}
