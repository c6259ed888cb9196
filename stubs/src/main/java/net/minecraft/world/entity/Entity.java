// Stand-in for Minecraft's Entity: position, motion, box, flags, NeoForge attachments and plain collision physics.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private static int nextId = 0;
    private int id = nextId++;
    private final Level level;
    private final float width;
    private final float height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean onGround;
    public boolean noPhysics;
    public float fallDistance;
    private float yRot;
    private float xRot;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean sprinting;
    private boolean swimming;
    private int ticksFrozen;
    private Pose pose = Pose.STANDING;
    public SoundEvent lastSound;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
        setPos(Vec3.ZERO);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * Ignores partialTicks and gives the current position; vanilla interpolates from the previous
     * tick's position.
     */
    public Vec3 getPosition(float partialTicks) { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public AABB getBoundingBox() { return bb; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean swimming) { this.swimming = swimming; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    /**
     * Always true in this stub; vanilla's turns false once the entity is removed.
     */
    public boolean isAlive() { return true; }
    public void resetFallDistance() { fallDistance = 0; }
    /**
     * Only records the sound; vanilla plays it in the level unless the entity is silent.
     */
    public void playSound(SoundEvent sound) { lastSound = sound; }
    public Pose getPose() { return pose; }

    public void setPose(Pose pose) {
        this.pose = pose;
        setPos(position);
    }

    public float getBbHeight() { return heightFor(pose); }
    protected float heightFor(Pose pose) { return height; }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }

    public void setPos(Vec3 pos) {
        position = pos;
        bb = new AABB(pos.x - width / 2, pos.y, pos.z - width / 2, pos.x + width / 2, pos.y + getBbHeight(), pos.z + width / 2);
    }

    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    /** Yaw 0 looks along +Z, yaw 90 along -X, positive pitch looks down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Worked out afresh on each call; vanilla returns a flag that its tick updates.
     */
    public boolean isInWater() {
        AABB box = bb.deflate(0.001, 0.001, 0.001);
        for (BlockPos pos : BlockPos.betweenClosed(box)) {
            FluidState fluid = level.getFluidState(pos);
            if (!fluid.isEmpty() && pos.getY() + fluid.getHeight(level, pos) >= box.minY) return true;
        }
        return false;
    }

    public boolean isUnderWater() {
        Vec3 eye = getEyePosition();
        BlockPos pos = BlockPos.containing(eye);
        FluidState fluid = level.getFluidState(pos);
        return !fluid.isEmpty() && eye.y < pos.getY() + fluid.getHeight(level, pos);
    }

    /** Moves by {@code motion}, stopped per axis (y, x, z) by the blocks' boxes. */
    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) {
            setPos(position.add(motion));
            return;
        }
        AABB box = bb;
        double[] d = {motion.x, motion.y, motion.z};
        Iterable<VoxelShape> shapes = level.getBlockCollisions(this, bb.expandTowards(motion.x, motion.y, motion.z));
        // Fixed order y, x, z with no step-up; vanilla resolves y, then the larger horizontal axis
        // first, and can step up onto low blocks.
        for (int axis : new int[] {1, 0, 2}) {
            for (VoxelShape shape : shapes) {
                d[axis] = box.clip(shape.bounds(), axis, d[axis]);
            }
            box = box.move(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0);
        }
        setPos(position.add(d[0], d[1], d[2]));
        onGround = d[1] != motion.y && motion.y < 0;
        deltaMovement = new Vec3(d[0] != motion.x ? 0 : deltaMovement.x, d[1] != motion.y ? 0 : deltaMovement.y,
                d[2] != motion.z ? 0 : deltaMovement.z);
        checkFallDamage(d[1], onGround);
    }

    /** Adds fall distance while falling; on landing, the server side takes fall damage. */
    public void checkFallDamage(double dy, boolean landed) {
        if (isInWater()) {
            resetFallDistance();
        } else if (landed) {
            if (fallDistance > 0 && !level.isClientSide) causeFallDamage(fallDistance, 1.0F);
            resetFallDistance();
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    public boolean causeFallDamage(float distance, float multiplier) { return false; }

    /** A plain thrown body: moves, falls 0.05 a tick, air drag 0.99. */
    public void tick() {
        // Vanilla's base Entity tick does not move anything; here each entity without an override
        // moves and falls as a thrown body.
        move(MoverType.SELF, deltaMovement);
        deltaMovement = new Vec3(deltaMovement.x, deltaMovement.y - (noGravity ? 0 : 0.05), deltaMovement.z).scale(0.99);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.create());
    }
}
