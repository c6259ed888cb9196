/*
 * Client-only helpers that read the game time of the local player's level; ticking is true on
 * every tenth game tick.
 */
package com.daldaren.freespirited.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimeTrack {
    public static Boolean ticking(){
        // Needs a player in a world, since Minecraft.getInstance().player is null before joining
        // one.
        LocalPlayer player = Minecraft.getInstance().player;
        long time = player.level().getGameTime();
        // Times 0, 10 and 20 give true, and 11 gives false.
        if (time%10==0){
            return true;
        }else{
            return false;
        }

    }

    public static Long LTime(){
        LocalPlayer player = Minecraft.getInstance().player;
        return player.level().getGameTime();
    }
}
