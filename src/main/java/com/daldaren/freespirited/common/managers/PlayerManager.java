/*
 * Scales damage taken by players while Dash or Bash is active or recently finished, using the
 * per-player ability instances from PlayerState. The Dash check comes first and returns, so the
 * two reductions never stack.
 */
package com.daldaren.freespirited.common.managers;

import com.daldaren.freespirited.Constants;
import com.daldaren.freespirited.common.abilities.impl.Bash;
import com.daldaren.freespirited.common.abilities.impl.Dash;
import com.daldaren.freespirited.common.data.PlayerState;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class PlayerManager {



	public static void onPlayerDamage(LivingDamageEvent.Pre event) {
		if (!(event.getEntity() instanceof Player player)) { return;}

		// Starts from the original damage, so the result replaces any earlier change to the new
		// damage rather than multiplying it.
		float damage = event.getOriginalDamage();

		// Uses <= against the dash cooldown, so it still counts the tick where ticksNotRunning
		// equals the cooldown.
		if (PlayerState.get(player).getAbility(Dash.class).ticksNotRunning <= Constants.dashCooldown)  {
			event.setNewDamage(damage * Constants.dashDamageRed);
			return;
		}

		// Applies while Bash runs or for fewer than bashTravelDur ticks after it stops; this bound
		// is strict, unlike the Dash one.
		if (PlayerState.get(player).getAbility(Bash.class).isRunning() || PlayerState.get(player).getAbility(Bash.class).ticksNotRunning < Constants.bashTravelDur) {
			event.setNewDamage(damage * Constants.bashDamagered);
		}

	}

}
