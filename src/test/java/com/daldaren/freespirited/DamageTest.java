/*
 * Checks how the mod changes fall distance and damage for the player. Fall events are posted
 * straight to the NeoForge event bus, and the server player is hurt at set moments around a dash
 * and a bash. Health is full at 20 when each test starts, so each expected value shows the damage
 * actually taken.
 */
package com.daldaren.freespirited;

import static com.daldaren.freespirited.Game.LCTRL;
import static com.daldaren.freespirited.Game.R;
import static com.daldaren.freespirited.Game.keys;
import static com.daldaren.freespirited.Game.mc;
import static com.daldaren.freespirited.Game.server;
import static com.daldaren.freespirited.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DamageTest {
    @BeforeEach
    void start() {
        Game.start();
    }

    /**
     * Posts a fall event for the server player and returns the distance after all listeners have
     * run.
     */
    private static float fall(float distance) {
        return NeoForge.EVENT_BUS.post(new LivingFallEvent(server(), distance, 1)).getDistance();
    }

    @Test
    void fallsUpToFiveAreSoftAndLongerOnesShortenedByTwo() {
        // A 5-block fall becomes 0 and a 6-block fall becomes 4; a zombie's 6 is left as is, so
        // only players are affected.
        assertEquals(0, fall(5));
        assertEquals(4, fall(6));
        assertEquals(6, NeoForge.EVENT_BUS.post(new LivingFallEvent(new Zombie(mc.level), 6, 1)).getDistance());

        // A 10-block fall: the expected health is 20 - ceil(10 - 2 - 3) = 15.
        Game.spawn(0, 74, 0, 0, 0);
        tick(30);
        assertEquals(20 - Math.ceil(10 - 2 - 3), server().getHealth(), 1e-6);
        // A 5-block fall is soft, so health stays at 15.
        Game.spawn(0, 69, 0, 0, 0);
        tick(30);
        assertEquals(15, server().getHealth(), 1e-6);
    }

    @Test
    void damageIsHalvedJustAfterADashAndCutWhileBashing() {
        tick(5);
        // Outside any ability the full 10 is taken.
        server().hurt(10);
        assertEquals(10, server().getHealth(), 1e-6);

        keys(true, LCTRL);
        tick(3);
        keys(false, LCTRL);
        tick(3);
        server().hurt(4);
        // Three ticks after the dash ends, 4 damage costs only 2.
        assertEquals(8, server().getHealth(), 1e-6);

        tick(10);
        keys(true, R);
        tick(2);
        server().hurt(5);
        // While R is held, 5 damage costs 4; two ticks after release 2.5 still costs only 2, and
        // five ticks later 1 costs the full 1.
        assertEquals(4, server().getHealth(), 1e-6);
        keys(false, R);
        tick(2);
        server().hurt(2.5F);
        assertEquals(2, server().getHealth(), 1e-6);
        tick(5);
        server().hurt(1);
        assertEquals(1, server().getHealth(), 1e-6);
    }
}
