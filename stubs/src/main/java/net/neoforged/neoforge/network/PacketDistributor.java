// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and hands it to
// its handler with the integrated server's player.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    private record Context(Player player) implements IPayloadContext {
        /**
         * Runs the work at once on the calling thread, where NeoForge queues it for the game
         * thread.
         */
        @Override
        public void enqueueWork(Runnable work) { work.run(); }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Uses the integrated server's first player as sender instead of sending over a
        // connection.
        Player player = Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().getFirst();
        deliver(payload, player);
        for (CustomPacketPayload other : payloads) deliver(other, player);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(T payload, Player player) {
        var id = ((CustomPacketPayload) payload).type().id();
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PLAY_TO_SERVER.get(id);
        if (registration == null) throw new IllegalStateException("Payload " + id + " was sent but nobody registered it");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), new Context(player));
    }
}
