/*
 * Declares the mod's data attachment registry under the "freespirited" namespace and one
 * attachment type that holds a PlayerState per player. register must be called with the mod event
 * bus so the deferred entries are added during registration.
 */
package com.daldaren.freespirited.common.data;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class DataAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
        NeoForgeRegistries.ATTACHMENT_TYPES, "freespirited");

    /**
     * Registered as "player_data" with PlayerState::new as the default factory, so each holder
     * gets its own fresh PlayerState on first access; the builder sets no serializer.
     */
    public static final Supplier<AttachmentType<PlayerState>> PLAYER_STATE = ATTACHMENT_TYPES.register(
        "player_data", () -> AttachmentType.builder(PlayerState::new).build());

    public static void register(IEventBus event) {
        ATTACHMENT_TYPES.register(event);
    }
}
