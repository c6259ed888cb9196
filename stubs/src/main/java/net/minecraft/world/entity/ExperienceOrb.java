// Stand-in for Minecraft's ExperienceOrb: an entity that Bash passes over.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Level level) {
        super(level, 0.5F, 0.5F);
    }
}
