/*
 * Makes canSprint report false for a player whose WaterMov ability is running, which refuses
 * sprinting during it. Otherwise the original method runs unchanged.
 */
package com.daldaren.freespirited.mixin;

import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin {

    @Inject(method = "canSprint", at = @At("HEAD"), cancellable = true)
    public void onUpdateSwimming(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof Player player) {
            PlayerState ps = PlayerState.get(player);
            if(ps.getAbility(WaterMov.class).isRunning()){
                // Setting a return value on the cancellable callback ends canSprint at once with
                // this result.
                cir.setReturnValue(false);

            }
        }
    }
}
