/*
 * Samples five key mappings once per client tick into KeyData records that hold edge flags and
 * held and off tick counts. It then records the last movement direction and, when a local player
 * exists, passes the current movement and time to that player's PlayerState. Other code reads the
 * records, and exPressed can reset a record's held count.
 */
package com.daldaren.freespirited.client.input;

import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.TimeTrack;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@OnlyIn(Dist.CLIENT)
public class KeyTracking {
    public static class KeyData {
        private boolean pressed = false;
        private boolean released = false;
        private boolean doubleTapped = false;
        //How long it's been held for
        private int ticksHeld = 0;
        //How long it's been off
        private int ticksOff = 0;
        //How long ago you tried using it if possible
        private int ticksSinceOff = Integer.MAX_VALUE;
        private int ticksSinceHeld = Integer.MAX_VALUE;

        public boolean Pressed() { return pressed; }
        public boolean Released() { return released; }
        public boolean DoubleTapped() { return doubleTapped; }
        public int TicksHeld() { return ticksHeld; }
        public int TicksOff() { return ticksOff; }

        /**
         * True when the key has been off for fewer than v ticks, which includes while it is held,
         * since ticksOff is 0 then; when true it also sets ticksHeld to 1. For example, v = 3 with
         * ticksOff = 2 returns true, and a key down on the next tick is then not counted as
         * pressed.
         */
        public boolean exPressed(Integer v) {
            if (v > ticksOff) refreshKey(this);
            return v>ticksOff;
        }

    }
    public static void refreshKey(KeyData k) {              k.ticksHeld = 1;    }
    public static final KeyData shift = new KeyData();
    public static final KeyData jump = new KeyData();
    public static final KeyData special = new KeyData();
    public static final KeyData dash = new KeyData();

    public static final KeyData holding = new KeyData();


    /**
     * Null until the player first moves; after that it keeps the last direction while the player
     * stands still.
     */
    public static Vec3 lastDir = null;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        track(KeyBindMaps.getDASH(), dash);
        track(KeyBindMaps.getJUMP(), jump);
        track(KeyBindMaps.getShift(), shift);
        track(KeyBindMaps.getSPECIAL(), special);
        track(KeyBindMaps.getHOLDING(), holding);
        trackLastMoveDir(KeyBindMaps.isMoving());
        if (Minecraft.getInstance().player == null) {
            return;
        }
        PlayerState.get(Minecraft.getInstance().player).update(KeyBindMaps.getX(), KeyBindMaps.getZ(), TimeTrack.LTime());
    }
    /** This will return the last direction you're moving in, even if you're not moving rn */
    @Nullable
    public static Vec3 getLastMoveDir() {
        return lastDir;
    }

    public static void trackLastMoveDir(Boolean moving) {
        //Don't track dir if you aren't moving
        if (!moving) return;
        lastDir = KeyBindMaps.getMoveDir();
    }

    public static void track(Boolean keyDown, KeyData key) {
        // The edge flags read the counts left from the previous tick, so they must be set before
        // the counts change below.
        key.pressed = keyDown && key.ticksHeld == 0;
        key.released = !keyDown && key.ticksHeld != 0;
        // True only on the first tick down after one or two ticks up; for example, up for 2 ticks
        // then down gives ticksOff 2 and a double tap.
        key.doubleTapped = keyDown && (key.ticksOff > 0 && key.ticksOff <= 2 );
        if (key.pressed && key.ticksOff > 0) { key.ticksSinceOff = key.ticksOff; }
        if (keyDown) {
            key.ticksOff = 0;
            key.released = false;
            key.ticksHeld += 1;
        } else {
            key.ticksHeld = 0;
            // Sets released on every tick the key is up, overriding the edge value computed above.
            key.released = true;
            key.ticksOff += 1;
        }


    }
    public static void track(KeyMapping key, KeyData k) {
        track(key.isDown(), k);
    }
}
