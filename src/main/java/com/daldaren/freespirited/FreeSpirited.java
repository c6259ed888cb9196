/*
 * Mod entry point that wires every handler into NeoForge's buses from its constructor and keeps
 * one StateHandler per player. Game-bus listeners cover ticks, falling, jumping and damage, while
 * mod-bus listeners handle key mapping registration, payload registration and data attachment
 * setup. Key tracking is added only on the client, and both client-to-server payload types are
 * registered here with StateDecode handlers.
 */
package com.daldaren.freespirited;

import com.daldaren.freespirited.client.input.KeyBindMaps;
import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.client.network.MovDataPacket;
import com.daldaren.freespirited.client.network.StateDecode;
import com.daldaren.freespirited.client.network.StatePacket;
import com.daldaren.freespirited.common.data.DataAttachments;
import com.daldaren.freespirited.common.managers.AbilityManager;
import com.daldaren.freespirited.common.managers.JumpingManager;
import com.daldaren.freespirited.common.managers.PlayerManager;
import com.daldaren.freespirited.logic.MovementEvents;
import com.daldaren.freespirited.logic.StateHandler;
import com.daldaren.freespirited.network.ModNetworking;
import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(FreeSpirited.MODID)
public class FreeSpirited {
    public static final String MODID = "freespirited";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Keys are held weakly, so a player's handler can be dropped once nothing else references that
     * Player object.
     */
    private static final Map<Player, StateHandler> HANDLERS = new WeakHashMap<>();

    /**
     * Creates a handler on first lookup and returns the same one after that; once the entry is
     * dropped, a fresh handler starts from scratch.
     */
    public static StateHandler getHandler(Player player) {
        return HANDLERS.computeIfAbsent(player, p -> new StateHandler());
    }

    public FreeSpirited(IEventBus modEventBus, ModContainer modContainer) {

        //Only Run On CLIENT
        if(FMLEnvironment.dist == Dist.CLIENT) {
            // KeyBinding things
            NeoForge.EVENT_BUS.addListener(KeyTracking::onClientTick);
            // Kept inside the client check because KeyTracking and KeyBindMaps are client-only;
            // key mappings must be registered through this mod bus event.
            modEventBus.addListener(this::onKeyRegisterEvent);
        }

        //Setup running stuff
        NeoForge.EVENT_BUS.addListener(AbilityManager::onServerTick);
        NeoForge.EVENT_BUS.addListener(AbilityManager::onPlayerTick);

        //Freefalling
        NeoForge.EVENT_BUS.addListener(JumpingManager::onFall);

        //Damage
        NeoForge.EVENT_BUS.addListener(PlayerManager::onPlayerDamage);

        // Payloads are registered in two places, since this method and ModNetworking.register both
        // listen to the mod bus registration event.
        modEventBus.addListener(this::registerMovNetworking);
        modEventBus.addListener(ModNetworking::register);
        DataAttachments.register(modEventBus);

        NeoForge.EVENT_BUS.addListener(JumpingManager::onJump);
        NeoForge.EVENT_BUS.addListener(MovementEvents::onPlayerTick);
    }

    private void onKeyRegisterEvent(RegisterKeyMappingsEvent event) {
        KeyBindMaps.register(event);
    }

    @SubscribeEvent
    private void registerMovNetworking(RegisterPayloadHandlersEvent event) {
        // Both payloads share the version string "1", which NeoForge compares between the two
        // sides when they connect.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(MovDataPacket.TYPE, MovDataPacket.STREAM_CODEC, StateDecode::Update);
        registrar.playToServer(StatePacket.TYPE, StatePacket.STREAM_CODEC, StateDecode::AbUpd);

    }

}
