/*
 * Hooks into jumps and falls, for players only. A jump marks PlayerState and, on the client,
 * refreshes the jump key tracker. A fall has its distance cut, so short falls count as no fall at
 * all.
 */
package com.daldaren.freespirited.common.managers;

import com.daldaren.freespirited.client.input.KeyTracking;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public class JumpingManager {

	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntity() instanceof Player player)) {
			return;
		}

		PlayerState playerState = PlayerState.get(player);

		if(player.level().isClientSide) {
			// KeyTracking is client input state, so it is touched only on the client side.
			KeyTracking.refreshKey(KeyTracking.jump);
		}
		// Runs on both sides, resetting ticksSinceLastJump and setting airborneJump.
		playerState.jump();
	}

	public static void onFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		// Distances up to 5 become 0; longer falls lose 2, so a fall of 8 is treated as 6.
		if (event.getDistance() <= 5) { event.setDistance(0); }
		else { event.setDistance(event.getDistance() - 2); }

	}
}
