/*
 * After each player tick, that player's state handler is advanced one step. Client-side player
 * ticks fail the ServerPlayer check and are ignored, so movement state is only advanced on the
 * server.
 */
package com.daldaren.freespirited.logic;

import com.daldaren.freespirited.FreeSpirited;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MovementEvents {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            StateHandler handler = FreeSpirited.getHandler(serverPlayer);
            handler.tick(serverPlayer);
        }
    }
}
