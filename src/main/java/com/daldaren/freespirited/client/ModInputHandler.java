/*
 * Each client tick, before the game runs it, the local player's movement impulses and the jump,
 * dash and sneak key states are packed into one PlayerInputPacket and sent to the server. No
 * change check is made, so the server gets one packet per tick, and PlayerData relies on that to
 * count how long a key is held.
 */
package com.daldaren.freespirited.client;

import com.daldaren.freespirited.client.input.KeyBindMaps;
import com.daldaren.freespirited.network.PlayerInputPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "freespirited", value = Dist.CLIENT)
public class ModInputHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // There is no local player outside a world, so nothing is sent then.
        if (player == null) return;

        Input input = player.input;

        PlayerInputPacket packet = new PlayerInputPacket(
            input.forwardImpulse,
            input.leftImpulse,
            KeyBindMaps.getJUMP().isDown(),
            KeyBindMaps.getDASH().isDown(),
            input.shiftKeyDown
        );

        PacketDistributor.sendToServer(packet);
    }
}
