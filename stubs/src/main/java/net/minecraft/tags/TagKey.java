// Stand-in for Minecraft's TagKey: the name of a tag of blocks or fluids.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
