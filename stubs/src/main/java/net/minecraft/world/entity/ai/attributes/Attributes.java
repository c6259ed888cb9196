// Stand-in for Minecraft's Attributes, with vanilla's player defaults.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength", 0.42);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);
    public static final Attribute WATER_MOVEMENT_EFFICIENCY = new Attribute("water_movement_efficiency", 0.0);
}
