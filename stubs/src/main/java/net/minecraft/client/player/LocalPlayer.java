// Stand-in for Minecraft's LocalPlayer: the client's player, moved by its Input.
package net.minecraft.client.player;

import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public Input input = new Input();
    private final Options options;

    public LocalPlayer(Level level, Options options) {
        super(level);
        this.options = options;
    }

    /** Jump, sprint and travel by the input, then the player tick event. */
    @Override
    public void tick() {
        updateSwimmingAndPose();
        if (input.jumping && onGround()) jumpFromGround();
        if (options.keySprint.isDown() && input.forwardImpulse > 0 && canSprint()) setSprinting(true);
        else if (input.forwardImpulse <= 0 || !canSprint()) setSprinting(false);
        travel(new Vec3(input.leftImpulse, 0, input.forwardImpulse));
        super.tick();
    }
}
