/*
 * Two key mappings under one category: jump, bound by default to space, and dash, bound by default
 * to R.
 */
package com.daldaren.freespirited.client;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class ModKeybinds {
    public static final KeyMapping JUMP = new KeyMapping(
        "key.freespirited.jump",
        GLFW.GLFW_KEY_SPACE,
        "category.freespirited"
    );

    public static final KeyMapping DASH = new KeyMapping(
        "key.freespirited.dash",
        GLFW.GLFW_KEY_R,
        "category.freespirited"
    );
}
