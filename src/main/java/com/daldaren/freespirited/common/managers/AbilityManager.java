/*
 * Drives the ability state machine on both sides. Each player tick updates the PlayerState
 * counters. On the client it then sends the movement axes and evaluates every ability, moving each
 * through START, RUNNING and END and sending a StatePacket with the ability's ID and phase on each
 * change. On the server, each server tick walks every ability of every player and runs the server
 * hooks for the state that ability currently holds.
 */
package com.daldaren.freespirited.common.managers;

import com.daldaren.freespirited.client.input.KeyBindMaps;
import com.daldaren.freespirited.client.network.MovDataPacket;
import com.daldaren.freespirited.client.network.StatePacket;
import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.sort.AbLibrary;
import com.daldaren.freespirited.common.abilities.sort.ByteState;
import com.daldaren.freespirited.common.data.PlayerState;
import com.daldaren.freespirited.util.TimeTrack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class AbilityManager {
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		var player = event.getEntity();
        PlayerState state = PlayerState.get(player);

				// Runs on both logical sides before the client ability processing below, so that
				// processing reads this tick's counters.
				state.performTickCounting(player);

				if (player.level().isClientSide()) {
					var gameTime = player.level().getGameTime();
					// Sent on every client tick, even when both axes are zero.
					PacketDistributor.sendToServer(new MovDataPacket( gameTime, KeyBindMaps.getX(), KeyBindMaps.getZ()));
					for (Ability ability : state.getAbilities().values()) {
						processAbilityClient(player, state, ability);
					}
				}
	}

	/**
	 * Runs only for server players. START runs the start hook and the first tick hook on the same
	 * tick; IDLE has no case and does nothing.
	 */
	private static void tickAbility(Player player, PlayerState state) {
		if(!(player instanceof ServerPlayer)) {return;}
		for (Ability ability : state.getAbilities().values()) {
			ability.ticking(player);
			ability.canRefresh(player);

			switch (ability.state) {
				case START -> { ability.onStartServer(player);   ability.onTickServer(player); }
				case RUNNING -> { ability.onTickServer(player); }
				// The first tick in END calls stopServer. On the next tick, seeing oldState END,
				// it drops to IDLE and skips the oldState update through continue, so oldState
				// stays END until the following tick records IDLE.
				case END -> { if (ability.oldState == ByteState.END) {ability.state = ByteState.IDLE; continue;} ability.stopServer(player);}
			}

			// Remembered so the END branch can tell a fresh end from one already handled.
			ability.oldState = ability.state;
		}
	}

	public static void onServerTick(ServerTickEvent.Post event) {
		for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
			tickAbility(player, PlayerState.get(player));
		}
	}


	@OnlyIn(value = Dist.CLIENT)
	private static void processAbilityClient(Player player, PlayerState state, Ability ability) {
		if(!(player instanceof LocalPlayer)) {return;}
		//Ability processing

		ability.ticking(player);
		ability.canRefresh(player);
		// Captured before this tick changes the state, so the RUNNING check below compares against
		// last tick's state.
		ByteState oldState = ability.oldState;

		boolean canContinue = ability.canContinue(player);

			if (canContinue) {
				// Marks a start on this tick so that START and RUNNING are not both sent at once.
				boolean debounce = false;

				if (!ability.isRunning()) {
					ability.onStartClient(player);
					ability.state = ByteState.START;
					debounce = true;

					PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(ability.getClass()), AbLibrary.State2Byte(ByteState.START), TimeTrack.LTime()));
				}

				ability.onTickClient(player);

				// While isRunning reports true, the tick after a start still has oldState START,
				// so RUNNING is set and sent once; later ticks see RUNNING and send nothing.
				if (!debounce && oldState != ByteState.RUNNING) {
					ability.state = ByteState.RUNNING;

					PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(ability.getClass()), AbLibrary.State2Byte(ByteState.RUNNING), TimeTrack.LTime()));

				}
			} else if (ability.isRunning()) {
				// Only an ability that was running gets an END; one that stays stopped sends
				// nothing.
				ability.stopClient(player);
				ability.state = ByteState.END;

				PacketDistributor.sendToServer(new StatePacket(AbLibrary.Ability2ID(ability.getClass()), AbLibrary.State2Byte(ByteState.END), TimeTrack.LTime()));
			}

			ability.oldState = ability.state;

	}
}
