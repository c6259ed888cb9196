// Stand-in for Minecraft's Registry: values by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * In Minecraft, Registry is an interface.
 */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) { entries.put(id, value); }

    public T get(ResourceLocation id) { return entries.get(id); }
}
