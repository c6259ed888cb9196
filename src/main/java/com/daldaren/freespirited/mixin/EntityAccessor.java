/*
 * Reads the Entity onGround field through a Mixin-generated getter named isTouchingGround.
 */
package com.daldaren.freespirited.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityAccessor {
    @Accessor("onGround")
    boolean isTouchingGround();

}
