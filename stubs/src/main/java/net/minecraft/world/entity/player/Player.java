// Stand-in for Minecraft's Player: a 0.6 x 1.8 body (0.6 x 0.6 swimming) with abilities and sprinting.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private Pose forcedPose;

    public Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }
    /** The stand-in has no spectator mode. */
    public boolean isSpectator() { return false; }
    /** Vanilla asks for food; the stand-in has no hunger. */
    public boolean canSprint() { return true; }
    public void setForcedPose(Pose pose) { forcedPose = pose; }

    @Override
    protected float heightFor(Pose pose) { return pose == Pose.SWIMMING ? 0.6F : 1.8F; }

    @Override
    public float getEyeHeight() { return getPose() == Pose.SWIMMING ? 0.4F : 1.62F; }

    /** Swimming starts sprinting under water and lasts while sprinting in water; the pose follows. */
    protected void updateSwimmingAndPose() {
        setSwimming(isSprinting() && (isSwimming() ? isInWater() : isUnderWater()));
        setPose(forcedPose != null ? forcedPose : isSwimming() ? Pose.SWIMMING : Pose.STANDING);
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
