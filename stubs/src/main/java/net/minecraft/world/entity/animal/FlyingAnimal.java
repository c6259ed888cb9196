// Stand-in for Minecraft's FlyingAnimal marker interface.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
}
