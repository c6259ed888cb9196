/*
 * Per-player movement state stored as a data attachment. It holds one instance of each ability
 * keyed by class, ground and air tick counters refreshed by performTickCounting, wall contact and
 * speed limits taken from the player, and the latest movement input written by update. The
 * managers reach it through get(player). The counters grow by one per call, so they count ticks
 * only if performTickCounting runs once per tick.
 */
package com.daldaren.freespirited.common.data;

import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.impl.AirJump;
import com.daldaren.freespirited.common.abilities.impl.AirborneMov;
import com.daldaren.freespirited.common.abilities.impl.Bash;
import com.daldaren.freespirited.common.abilities.impl.Dash;
import com.daldaren.freespirited.common.abilities.impl.HeldJump;
import com.daldaren.freespirited.common.abilities.impl.LedgeVault;
import com.daldaren.freespirited.common.abilities.impl.WallJump;
import com.daldaren.freespirited.common.abilities.impl.WallSlide;
import com.daldaren.freespirited.common.abilities.impl.WaterDash;
import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.abilities.input.JumpKeyServRec;
import com.daldaren.freespirited.common.abilities.input.WaterHold;
import com.daldaren.freespirited.mixin.EntityAccessor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PlayerState {

	public static PlayerState get(Player player) {
		// Returns the attached PlayerState, which the attachment's default factory creates if the
		// player has none yet.
		return player.getData(DataAttachments.PLAYER_STATE);
	}
	/**
	 * Keyed by each ability's exact runtime class, so a lookup needs that concrete class, not a
	 * superclass.
	 */
	private final Map<Class<? extends Ability>, Ability> abilities = new HashMap<>();

	private void registerAbility(Ability ability) {
		abilities.put(ability.getClass(), ability);
	}
	/**
	 * Creates one instance of each of the twelve ability classes that AbLibrary also gives IDs to.
	 */
	public PlayerState() {

		registerAbility(new WallSlide());
		registerAbility(new WallJump());
		registerAbility(new Dash());
		registerAbility(new Bash());
		registerAbility(new AirJump());
		registerAbility(new HeldJump());
		registerAbility(new AirborneMov());
		registerAbility(new LedgeVault());
		registerAbility(new WaterMov());
		registerAbility(new JumpKeyServRec());
		registerAbility(new WaterHold());
		registerAbility(new WaterDash());

	}
	
	@SuppressWarnings("UnusedReturnValue")
	public<T extends Ability> T getAbility(final Class<T> ability) {
		if(abilities.isEmpty()) {return null;}
		return (T) abilities.get(ability);
	}

	/**
	 * Hands out the live map, not a copy; AbilityManager iterates its values on every tick.
	 */
	public Map<Class<? extends Ability>, Ability> getAbilities() {
		return abilities;
	}

	//Ability movement direction check
	private float playerX = 0.0f; // W A S D
	private float playerZ = 0.0f; // W A S D
	private float oldPlrX = 0.0f;
	private float oldPlrZ = 0.0f;

	/**
	 * performTickCounting recomputes these on each call, so they hold last tick's values until it
	 * runs again.
	 */
	public double baseMoveSpeed = 0.0f;
	public double sprintMultiplier = 0.0f;
	public double maxSpeed = 0.0f;


	private boolean airborne = false;

	/**
	 * Game time received with the latest input through update.
	 */
	public long gameTime = 0;

	/**
	 * Counted from the accessor's ground flag, while ticksOffGround and ticksOnGround below use
	 * onGround(); the two pairs are tracked independently.
	 */
	public int realTicksOffGround = 0;
	public int realTicksOnGround = 0;

	public int ticksOffGround = 0;
	public int ticksOnGround = 0;
	public int ticksSinceLastJump = 0;
	/**
	 * Set by jump() and cleared only when the accessor reports ground contact.
	 */
	public boolean airborneJump = false;

	public boolean validWallSurface = false;
	
	/**
	 * Called from the jump event. It restarts ticksSinceLastJump, which performTickCounting raises
	 * by one per call, so the count reads 1 after the first tick following a jump.
	 */
	public void jump() {
		airborneJump = true;
		ticksSinceLastJump = 0;
	}

	public void performTickCounting(Player player) {


		if (((EntityAccessor) player).isTouchingGround()) {
			realTicksOffGround = 0;
			realTicksOnGround++;
			airborneJump = false;
		}
		else {
			realTicksOffGround++;
			realTicksOnGround = 0;
		}
		ticksSinceLastJump++;

		if (player.onGround()) {
			ticksOffGround = 0;
			ticksOnGround++;
		} else {
			ticksOffGround++;
			ticksOnGround = 0;
		}


		//This detects whether the surface collider of a player must be checked
		if (!player.onGround() && !player.isInWater() && !player.onClimbable() && !player.getAbilities().flying && !player.isCreative() && !player.isSpectator()) {
			airborne = true;
			// Widens the box by 0.1 on each horizontal side and trims 0.3 off the top and bottom:
			// a 0.6 by 1.8 box becomes 0.8 wide and 1.2 tall, so it meets side walls at mid height
			// rather than the floor or ceiling.
			AABB wallCheckBox = player.getBoundingBox().inflate(0.1, 0, 0.1).deflate(0, 0.3, 0);
			// A single colliding block shape is enough to mark a wall.
			validWallSurface = player.level().getBlockCollisions(player, wallCheckBox).iterator().hasNext();
		} else  {
			validWallSurface = false;
			airborne = false;
		}

		baseMoveSpeed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);
		sprintMultiplier = player.isSprinting() ? 1.3 : 1;
		// With the vanilla base speed of 0.1 while sprinting, this gives 0.1 × 1.3 × 1.45 ≈
		// 0.1885; walking gives about 0.145.
		maxSpeed = (baseMoveSpeed * sprintMultiplier * 1.45f);

	}


	/**
	 * Stores the latest axis input. A zero vector updates playerX and playerZ but leaves the last
	 * known direction unchanged.
	 */
	public void update(float X, float Z, long timeStamp) { //This is done from key mappings.
		playerX = X;
		playerZ = Z;
		gameTime = timeStamp;

		if (X != 0f || Z != 0f) {
			oldPlrX = X;
			oldPlrZ = Z; //We don't update it if the stick is idle
		}

	}

	public Vec3 getMoveDir() {
		return new Vec3(playerX, 0, playerZ);
	}
	public Vec3 getLastKnownDir() {
		return new Vec3(oldPlrX, 0, oldPlrZ);
	}

	public boolean isMoving() {
		// Exact comparison, so any nonzero axis value, however small, counts as moving.
		return !(getMoveDir().equals(Vec3.ZERO));
	}

	public boolean isAirborne() {
		return airborne;
	}

}
