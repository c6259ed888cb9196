// Stand-in for Minecraft's LivingEntity: health, attributes, jumping, fall damage and vanilla's plain travel physics.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public class LivingEntity extends Entity {
    private static final AttributeModifier SPEED_MODIFIER_SPRINTING =
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft", "sprinting"), 0.3);
    public float yBodyRot;
    public float yHeadRot;
    public float walkSpeed;
    private float health = 20.0F;
    private int autoSpinAttackTicks;

    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public float getHealth() { return health; }
    @Override
    public boolean isAlive() { return health > 0; }
    public boolean isFallFlying() { return false; }
    public boolean canStandOnFluid(FluidState fluid) { return false; }
    public boolean isAutoSpinAttack() { return autoSpinAttackTicks > 0; }
    public void startAutoSpinAttack(int ticks, float damage, ItemStack stack) { autoSpinAttackTicks = ticks; }
    protected boolean isAffectedByFluids() { return true; }
    protected float getWaterSlowDown() { return 0.8F; }

    public boolean onClimbable() {
        return level().getBlockState(blockPosition()).is(BlockTags.CLIMBABLE);
    }

    /**
     * Only the attribute's default, raised 30% while sprinting; vanilla applies every modifier the
     * entity holds.
     */
    public double getAttributeValue(Attribute attribute) {
        double value = attribute.defaultValue();
        if (attribute == Attributes.MOVEMENT_SPEED && isSprinting()) {
            value *= 1.0 + SPEED_MODIFIER_SPRINTING.amount();
        }
        return value;
    }

    public void calculateEntityAnimation(boolean flying) {
        Vec3 d = getDeltaMovement();
        walkSpeed = (float) Math.min(1.0, Math.sqrt(d.x * d.x + (flying ? d.y * d.y : 0) + d.z * d.z) * 4.0);
    }

    /**
     * Unlike vanilla, sprinting adds no forward boost and the block's jump factor is ignored.
     */
    public void jumpFromGround() {
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x, getAttributeValue(Attributes.JUMP_STRENGTH), d.z);
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Nothing while invulnerable; else the damage as {@link LivingDamageEvent.Pre} leaves it. */
    public boolean hurt(float amount) {
        if (isInvulnerable()) return false;
        health -= NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, amount)).getNewDamage();
        return true;
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        playSound(getFallDamageSound(damage));
        playBlockFallSound();
        return hurt(damage);
    }

    protected SoundEvent getFallDamageSound(int height) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", height > 4 ? "entity.generic.big_fall" : "entity.generic.small_fall"));
    }

    /**
     * Builds the sound name from the block name; vanilla uses the block's sound type, so blocks
     * sharing a type share a sound.
     */
    protected void playBlockFallSound() {
        String block = level().getBlockState(blockPosition().above(-1)).getBlock().name;
        playSound(new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "block." + block + ".fall")));
    }

    protected Vec3 getFluidFallingAdjustedMovement(double gravity, boolean falling, Vec3 motion) {
        if (gravity == 0 || isSprinting()) return motion;
        return new Vec3(motion.x, motion.y - gravity, motion.z);
    }

    /** Input (strafe, up, forward) turned by the yaw, at this speed. */
    protected void moveRelative(double speed, Vec3 input) {
        if (input.lengthSqr() < 1.0E-7) return;
        Vec3 v = (input.lengthSqr() > 1 ? input.normalize() : input).scale(speed);
        double sin = Math.sin(Math.toRadians(getYRot()));
        double cos = Math.cos(Math.toRadians(getYRot()));
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    /**
     * Vanilla also caps speed on climbables and handles lava; this stub's travel does neither.
     */
    public void travel(Vec3 input) {
        if (isInWater() && isAffectedByFluids() && !canStandOnFluid(level().getFluidState(blockPosition()))) {
            moveRelative(0.02, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 d = getDeltaMovement().scale(getWaterSlowDown());
            setDeltaMovement(isNoGravity() ? d : getFluidFallingAdjustedMovement(0.02, d.y <= 0, d));
        } else {
            boolean ground = onGround();
            moveRelative(ground ? getAttributeValue(Attributes.MOVEMENT_SPEED) : 0.02, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 d = getDeltaMovement();
            double friction = ground ? 0.546 : 0.91;
            setDeltaMovement(d.x * friction, (d.y - (isNoGravity() ? 0 : 0.08)) * 0.98, d.z * friction);
        }
        calculateEntityAnimation(false);
    }

    @Override
    public void tick() {
        if (autoSpinAttackTicks > 0) autoSpinAttackTicks--;
        travel(Vec3.ZERO);
    }
}
