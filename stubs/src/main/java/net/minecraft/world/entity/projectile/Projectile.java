// Stand-in for Minecraft's Projectile: a thrown body (an arrow) with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Concrete here; Minecraft's Projectile is abstract.
 */
public class Projectile extends Entity {
    private Entity owner;

    public Projectile(Level level) {
        super(level, 0.5F, 0.5F);
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}
