/*
 * Client-only access to input: declares four custom key mappings with default keys, registers them
 * through the key mapping event, and reads the local player's movement input. The movement helpers
 * turn that input into a unit direction on the horizontal plane, which KeyTracking samples each
 * tick.
 */
package com.daldaren.freespirited.client.input;

import com.daldaren.freespirited.util.VecUtil;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class KeyBindMaps {

    /**
     * Captured once when the class initializes, so the Minecraft instance and its options must
     * already exist by then.
     */
    private static final Minecraft mc = Minecraft.getInstance();
    private static final Options options = mc.options;

    private static final KeyMapping JUMP = new KeyMapping("key.freespirited.JUMP", GLFW.GLFW_KEY_SPACE, "key.categories.freespirited");

    private static final KeyMapping DASH = new KeyMapping("key.freespirited.DASH", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.freespirited");

    private static final KeyMapping SPECIAL = new KeyMapping("key.freespirited.SPECIAL", GLFW.GLFW_KEY_R, "key.categories.freespirited");

    private static final KeyMapping HOLDING = new KeyMapping("key.freespirited.HOLDING", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.freespirited");
    public static boolean isMoving(){
        return mc.player != null && mc.player.input != null &&
                (mc.player.input.forwardImpulse != 0.0F || mc.player.input.leftImpulse != 0.0F);
    }
    /**
     * Normalizes the 2D movement input to length 1 and maps its x to world x and its y to z. For
     * input (1, 1) the length is about 1.414, giving (0.707, 0, 0.707). Returns zero when there is
     * no player or no input.
     */
    public static Vec3 getMoveDir() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return Vec3.ZERO;

        Vec2 input = p.input.getMoveVector();
        if (VecUtil.Vec2EqualsZero(input)) return Vec3.ZERO;

        double len = input.length();
        if (len == 0.0) return Vec3.ZERO;

        return new Vec3(input.x / len, 0.0, input.y / len);
    }
    public static Float getX(){return (float) getMoveDir().x;}
    public static Float getZ(){return (float) getMoveDir().z;}
    /**
     * Returns the vanilla sneak mapping, not the custom HOLDING one.
     */
    public static KeyMapping getShift() {
        return options.keyShift;
    }
    public static KeyMapping getJUMP() {
        return JUMP;
    }
    public static KeyMapping getDASH() {
        return DASH;
    }
    public static KeyMapping getSPECIAL() { return SPECIAL; }
    public static KeyMapping getHOLDING() { return HOLDING; }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(JUMP);
        event.register(DASH);
        event.register(SPECIAL);
        event.register(HOLDING);
    }
}
