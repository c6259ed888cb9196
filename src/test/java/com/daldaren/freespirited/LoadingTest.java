/*
 * Checks what loading the mod registers and what client setup does: the attachment type, the three
 * client-to-server payloads, the tick listeners on both sides, the config screen, the setup log
 * lines, the key mappings with their translations, and the CPM helpers with and without an API.
 * The tests read registries and the game after Game.start, and some capture stderr or swap the CPM
 * APIs and put them back in a finally block.
 */
package com.daldaren.freespirited;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldaren.freespirited.api.CPMCompat;
import com.daldaren.freespirited.common.data.PlayerState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    @Test
    void modLoadingRegistersTheAttachmentPayloadsAndGameListeners() {
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath("freespirited", "player_data")));
        for (String payload : List.of("movpack", "statepack", "input_packet")) {
            assertTrue(PayloadRegistrar.PLAY_TO_SERVER.containsKey(ResourceLocation.fromNamespaceAndPath("freespirited", payload)), payload);
        }
        // the player tick listeners ran on both sides during the start's ten ticks
        assertEquals(9, PlayerState.get(Game.mc.player).realTicksOnGround);
        assertEquals(9, PlayerState.get(Game.server()).ticksOnGround);
        assertNotNull(FreeSpirited.getHandler(Game.server()).getCurrentState());
    }

    @Test
    void clientSetupGivesAConfigScreenAndLogsTheUser() {
        ModContainer mod = ModLoader.MODS.getFirst();
        // The config screen factory builds a ConfigurationScreen for this mod; a null parent
        // screen is accepted.
        var screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        assertSame(mod, assertInstanceOf(ConfigurationScreen.class, screen).mod);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Sends stderr into a buffer during client setup; the finally block restores it, so later
        // output is not lost.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            mod.getEventBus().post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("HELLO FROM CLIENT SETUP"), log::toString);
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("MINECRAFT NAME >> Dev"), log::toString);
    }

    @Test
    void keyMappingsAreRegisteredWithTranslatedNames() throws IOException {
        String lang;
        // Reads the English language file from the classpath, to check that each key name and
        // category has an entry.
        try (InputStream in = getClass().getResourceAsStream("/assets/freespirited/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<KeyMapping> mine = Game.mc.options.keyMappings.stream().filter(k -> k.getName().startsWith("key.freespirited.")).toList();
        // The mod's four key mappings, in registration order, with their default GLFW codes:
        // space, left control, R and left shift.
        assertEquals(List.of("key.freespirited.JUMP=32", "key.freespirited.DASH=341", "key.freespirited.SPECIAL=82", "key.freespirited.HOLDING=340"),
                mine.stream().map(k -> k.getName() + "=" + k.getKey()).toList());
        for (KeyMapping key : mine) {
            assertTrue(lang.contains("\"" + key.getName() + "\""), key.getName());
            assertTrue(lang.contains("\"" + key.getCategory() + "\""), key.getCategory());
        }
    }

    @Test
    void cpmPlaysAndStopsOnlyWhatIsPlayingAndNothingWithoutAnApi() {
        // Stopping an animation that is not playing adds nothing to the call log.
        CPMCompat.client_play("test_anim", 0);
        assertEquals(List.of(), ModLoader.CPM.calls);
        CPMCompat.client_play("test_anim", 1);
        CPMCompat.client_play("test_anim", 0);
        CPMCompat.common_play(Game.server(), "test_common", 3);
        assertEquals(List.of("test_anim=1", "test_anim=0", "test_common=3"), ModLoader.CPM.calls);

        var client = CPMCompat.clientApi;
        var common = CPMCompat.commonApi;
        // With both APIs null, the play calls must do nothing; the finally block restores the APIs
        // so other tests keep logging.
        CPMCompat.clientApi = null;
        CPMCompat.commonApi = null;
        try {
            CPMCompat.client_play("test_anim", 1);
            CPMCompat.client_play("test_anim");
            CPMCompat.common_play(Game.server(), "test_common");
        } finally {
            CPMCompat.clientApi = client;
            CPMCompat.commonApi = common;
        }
        assertEquals(3, ModLoader.CPM.calls.size());
    }
}
