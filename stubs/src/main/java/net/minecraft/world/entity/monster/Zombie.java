// Stand-in for Minecraft's Zombie: a mob of 0.6 x 1.95 with no AI.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F);
    }
}
