// Stand-in for Minecraft's AttributeModifier: a multiplier added to an attribute's base.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount) {
}
