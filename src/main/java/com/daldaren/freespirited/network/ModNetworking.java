/*
 * Registers the input packet as a client-to-server payload. Each received packet is handed to the
 * PlayerData of the player who sent it.
 */
package com.daldaren.freespirited.network;

import com.daldaren.freespirited.FreeSpirited;
import com.daldaren.freespirited.logic.PlayerData;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event){
        PayloadRegistrar registrar = event.registrar("freespirited");

        registrar.playToServer(
            PlayerInputPacket.TYPE,
            PlayerInputPacket.STREAM_CODEC,
            (payload, context) -> {
                // The work is queued onto the main server thread, so PlayerData is not changed
                // from the network thread while player ticks read it.
                context.enqueueWork(() -> {
                    PlayerData data = FreeSpirited.getHandler(context.player()).getData();
                    data.handleInputPacket(payload);
                });
            }
        );
    }
}
