// Stand-in for NeoForge's LivingDamageEvent.Pre: the damage about to be dealt, changeable.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }

    public static class Pre extends LivingDamageEvent {
        private final float originalDamage;
        private float newDamage;

        /**
         * Takes a bare amount, unlike NeoForge's Pre, which wraps a DamageContainer.
         */
        public Pre(LivingEntity entity, float damage) {
            super(entity);
            originalDamage = damage;
            newDamage = damage;
        }

        public float getOriginalDamage() { return originalDamage; }
        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float damage) { newDamage = damage; }
    }
}
