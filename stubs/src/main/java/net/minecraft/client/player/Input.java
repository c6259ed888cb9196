// Stand-in for Minecraft's keyboard Input: the movement keys as impulses.
package net.minecraft.client.player;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.world.phys.Vec2;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean jumping;
    public boolean shiftKeyDown;

    public Vec2 getMoveVector() { return new Vec2(leftImpulse, forwardImpulse); }

    /**
     * Reads keys like Minecraft's KeyboardInput, but never scales impulses down for sneaking.
     */
    public void tick(Options options) {
        forwardImpulse = impulse(options.keyUp, options.keyDown);
        leftImpulse = impulse(options.keyLeft, options.keyRight);
        jumping = options.keyJump.isDown();
        shiftKeyDown = options.keyShift.isDown();
    }

    private static float impulse(KeyMapping positive, KeyMapping negative) {
        return (positive.isDown() ? 1.0F : 0.0F) - (negative.isDown() ? 1.0F : 0.0F);
    }
}
