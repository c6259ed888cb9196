// Stand-in for Minecraft's integrated server: one level, its players, and the server tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Level overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Level overworld) {
        this.overworld = overworld;
    }

    public Level overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }

    public void addPlayer(ServerPlayer player) {
        overworld.addFreshEntity(player);
        playerList.getPlayers().add(player);
    }

    /** Entities, then players, then {@link ServerTickEvent.Post}. */
    public void tick() {
        for (Entity entity : List.copyOf(overworld.getAllEntities())) {
            if (!(entity instanceof ServerPlayer)) entity.tick();
        }
        playerList.getPlayers().forEach(ServerPlayer::tick);
        // Only the Post event is posted; NeoForge also posts ServerTickEvent.Pre before the
        // server's tick work.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        overworld.tickTime();
    }
}
