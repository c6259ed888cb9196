// Stand-in for Minecraft's KeyMapping: a named key; a key press sets every mapping bound to its code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private boolean down;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public int getKey() { return key; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    /**
     * Takes a raw key code, where Minecraft's KeyMapping.set takes an InputConstants.Key.
     */
    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.setDown(down);
        }
    }

    public static void releaseAll() { ALL.forEach(m -> m.setDown(false)); }
}
