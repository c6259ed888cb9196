/*
 * Ties each movement state to one logic object, and tick simply forwards the player, data and
 * handler to it. Each enum constant exists once, so every player shares these logic instances.
 * Per-player values must therefore live in PlayerData and not in fields of the logic classes.
 */
package com.daldaren.freespirited.logic;

import com.daldaren.freespirited.logic.moves.AirborneLogic;
import com.daldaren.freespirited.logic.moves.CrawlingLogic;
import com.daldaren.freespirited.logic.moves.CrouchingLogic;
import com.daldaren.freespirited.logic.moves.DashLogic;
import com.daldaren.freespirited.logic.moves.GroundLogic;
import com.daldaren.freespirited.logic.moves.SwimmingLogic;
import com.daldaren.freespirited.logic.moves.WallingLogic;

import net.minecraft.world.entity.player.Player;

public enum States {
    ground(new GroundLogic()),
    dashing(new DashLogic()),
    walling(new WallingLogic()),
    airborne(new AirborneLogic()),
    crawling(new CrawlingLogic()),
    crouching(new CrouchingLogic()),
    swimming(new SwimmingLogic());

    private final IMovementLogic logic;

    States(IMovementLogic logic) {
        this.logic = logic;
    }

    public void tick(Player player, PlayerData data, StateHandler handler) {
        logic.execute(player, data, handler);
    }
}
