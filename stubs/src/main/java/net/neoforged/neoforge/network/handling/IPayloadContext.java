// Stand-in for NeoForge's IPayloadContext: who sent a payload, and the game thread to run work on.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable work);
}
