/*
 * Changes how players move while their WaterMov ability is running, and leaves other living
 * entities alone. For players, the fluid fall adjustment returns the incoming movement unchanged.
 * At the head of travel, the movement input is replaced by zero during WaterMov. When the player
 * is also in water it cannot stand on, the rest of travel is cancelled and the ability's waterDir
 * becomes the player's velocity. Both travel hooks read PlayerState on each call, so the running
 * flag and waterDir must already be set when travel runs.
 */
package com.daldaren.freespirited.mixin;

import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Shadow protected abstract boolean isAffectedByFluids();
    @Shadow protected abstract float getWaterSlowDown();
    @Shadow @Final private static AttributeModifier SPEED_MODIFIER_SPRINTING;
    @Shadow protected abstract SoundEvent getFallDamageSound(int pHeight);
    @Shadow protected abstract void playBlockFallSound();

    @Inject(method = "getFluidFallingAdjustedMovement", at = @At("HEAD"), cancellable = true)
    public void onFluidAdjust(double grav, boolean fall, Vec3 vec3, CallbackInfoReturnable<Vec3> cir){
        // The cast to Object lets instanceof test the runtime entity, so players end the method
        // early and get vec3 back as-is.
        if ((Object) this instanceof Player){
            cir.setReturnValue(vec3);
        }
    }

    @ModifyVariable(
            method = "travel",
            at = @At("HEAD"),
            argsOnly = true
    )
    private Vec3 modifyTravelVector(Vec3 original) {
        Object self = this;

        if (!(self instanceof Player player)) {
            return original;
        }
        PlayerState ps = PlayerState.get(player);
        if (ps.getAbility(WaterMov.class).isRunning()) {
            return Vec3.ZERO; // force zero movement vector
        }

        return original; // unchanged otherwise
    }

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    public void onTravel(Vec3 vec3, CallbackInfo ci) {
        if ((Object) this instanceof Player player) {
            FluidState fluidstate = player.level().getFluidState(player.blockPosition());
            if (player.isInWater() && this.isAffectedByFluids() && !player.canStandOnFluid(fluidstate)) {
                // Without WaterMov the hook returns without cancelling, so travel continues
                // normally.
                if(!PlayerState.get(player).getAbility(WaterMov.class).isRunning()){
                    return;
                }
                // Cancelling at the head stops the rest of travel from running, so the velocity
                // set below is the only movement from this call.
                ci.cancel();
                PlayerState pst = PlayerState.get(player);
                vec3 = pst.getAbility(WaterMov.class).waterDir;
                // Velocity is set before move, so waterDir stays as the stored delta movement
                // while move applies collisions.
                player.setDeltaMovement(vec3);
                player.move(MoverType.SELF, player.getDeltaMovement());
                player.calculateEntityAnimation((Object) this instanceof FlyingAnimal);
            }
        }
    }

}
