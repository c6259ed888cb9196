// Stand-in for Minecraft's client: one client level and its integrated server over a shared block world, and the
// game tick that runs them.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    private final User user = new User("Dev");
    public LocalPlayer player;
    public Level level;
    private MinecraftServer server;

    public static Minecraft getInstance() { return INSTANCE; }
    public User getUser() { return user; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public ServerPlayer serverPlayer() { return server.getPlayerList().getPlayers().getFirst(); }

    /** A new empty world: the client's player and its server copy, no key held. */
    public void startGame() {
        HashMap<BlockPos, BlockState> blocks = new HashMap<>();
        level = new Level(true, blocks);
        server = new MinecraftServer(new Level(false, blocks));
        player = new LocalPlayer(level, options);
        level.addFreshEntity(player);
        ServerPlayer copy = new ServerPlayer(server.overworld());
        copy.setId(player.getId());
        server.addPlayer(copy);
        KeyMapping.releaseAll();
    }

    /** Adds an entity to the server and its copy to the client; returns the server's. */
    public <T extends Entity> T spawn(Function<Level, T> kind, Vec3 pos, Vec3 motion) {
        T entity = kind.apply(server.overworld());
        T copy = kind.apply(level);
        copy.setId(entity.getId());
        for (Entity e : List.of(entity, copy)) {
            e.setPos(pos);
            e.setDeltaMovement(motion);
            e.level().addFreshEntity(e);
        }
        return entity;
    }

    /** The client tick, the player's movement sent to the server, the server tick, and entity tracking. */
    public void tick() {
        player.input.tick(options);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        player.tick();
        level.tickTime();
        serverPlayer().moveFrom(player);
        server.tick();
        for (Entity copy : level.getAllEntities()) {
            for (Entity entity : server.overworld().getAllEntities()) {
                if (entity.getId() == copy.getId() && copy != player) {
                    copy.setPos(entity.position());
                    copy.setDeltaMovement(entity.getDeltaMovement());
                }
            }
        }
    }
}
