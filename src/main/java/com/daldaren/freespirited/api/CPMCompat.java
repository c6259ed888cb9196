/*
 * Hooks into the CPM plugin API: CPM hands over client and common API objects through the init
 * methods, and they are stored in static fields. The static play helpers then start animations by
 * name, and each one returns quietly if its API object has not been set yet.
 */
package com.daldaren.freespirited.api;

import com.daldaren.freespirited.FreeSpirited;
import com.tom.cpm.api.CPMPlugin;
import com.tom.cpm.api.ICPMPlugin;
import com.tom.cpm.api.IClientAPI;
import com.tom.cpm.api.ICommonAPI;

import net.minecraft.world.entity.player.Player;

@CPMPlugin
public class CPMCompat implements ICPMPlugin {
    /**
     * Both stay null until the matching init method runs, which is why every helper checks first.
     */
    public static IClientAPI clientApi;
    public static ICommonAPI commonApi;

    public String getOwnerModId() {
        return FreeSpirited.MODID;
    }

    @Override
    public void initClient(IClientAPI api) {
        clientApi = api;
        System.out.println("[Free Spirit] Successfully hooked into CPM Client API!");
    }

    @Override
    public void initCommon(ICommonAPI api) {
        commonApi = api;
        System.out.println("[Free Spirit] Successfully hooked into CPM Common API!");
    }

    public static void common_play(Player player, String animationType, Integer ticks) {
        if (commonApi == null)
            return;

        commonApi.playAnimation(Player.class, player, animationType, ticks);
    }

    public static void common_play(Player player, String animationType) {
        if (commonApi == null)
            return;

        commonApi.playAnimation(Player.class, player, animationType);
    }

    public static void client_play(String animationType) {
        if (clientApi == null)
            return;
        clientApi.playAnimation(animationType);
    }

    public static void client_play(String animationType, Integer wantedPlay) {
        if (clientApi == null)
            return;

        // A zero request is passed on only when the animation reports 1 as playing. For example, 0
        // with a reported 1 calls playAnimation(name, 0), 0 with any other report does nothing,
        // and any nonzero value is passed straight through.
        if (wantedPlay == 0 && clientApi.getAnimationPlaying(animationType) == 1) {
            clientApi.playAnimation(animationType, wantedPlay);
            return;
        }
        if (wantedPlay == 0)
            return;

        clientApi.playAnimation(animationType, wantedPlay);
    }
}
