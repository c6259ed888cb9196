// Stand-in for Minecraft's AreaEffectCloud: an entity that Bash passes over.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    public AreaEffectCloud(Level level) {
        super(level, 0.5F, 0.5F);
    }
}
