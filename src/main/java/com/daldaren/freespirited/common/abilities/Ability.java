/*
 * Base class for per-player abilities driven by tick callbacks. canContinue decides on the client
 * whether the ability should run. The onStart and stop methods set or clear isRunning around the
 * start and stop hooks that subclasses override, and the onTick methods delegate to physicsStep.
 * ticking keeps two counters in step with isRunning, and subclasses read these counters for
 * durations and cooldowns.
 */
package com.daldaren.freespirited.common.abilities;

import com.daldaren.freespirited.common.abilities.sort.ByteState;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public abstract class Ability {
  public int ticksRunning = 0;
  public int ticksNotRunning = 0;
  /**
   * Nothing here changes ticksStarted; subclasses such as Bash store a ticksRunning value in it.
   */
  public int ticksStarted = 0;

  protected boolean isRunning = false;

  public ByteState state = ByteState.IDLE;
  public ByteState oldState = ByteState.IDLE;

  public Ability() {}

  public boolean isRunning() {
    return isRunning;
  }

  /**
   * Does nothing by default; subclasses override it to restore their remaining uses.
   */
  public void canRefresh(Player player) {
  }

  @OnlyIn(Dist.CLIENT)
  public abstract boolean canContinue(Player player);

  /**
   * isRunning is set before start is called, so start already sees the ability as running.
   */
  @OnlyIn(Dist.CLIENT)
  public void onStartClient(Player player) {
    isRunning = true;
    start(player);
  }

  public void onStartServer(Player player) {
    isRunning = true;
    start(player);
  }

  public void stop(Player player) {}

  public void start(Player player) {}


  @OnlyIn(Dist.CLIENT)
  public void stopClient(Player player) {
    stop(player);
    isRunning = false;
  }

  public void stopServer(Player player) {
    stop(player);
    isRunning = false;
  }

  public abstract void physicsStep(Player player);

  @OnlyIn(Dist.CLIENT)
  public void onTickClient(Player player) {
    physicsStep(player);
  }

  public void onTickServer(Player player) {
    physicsStep(player);
  }

  /**
   * Each call increments one counter and resets the other to zero. For example, three running
   * calls followed by one idle call leave ticksRunning at 0 and ticksNotRunning at 1.
   */
  public void ticking(Player player) {
    if (isRunning()) {
      ticksRunning++;
      ticksNotRunning = 0;
    }
    else {
      ticksNotRunning++;
      ticksRunning = 0;
    }
  }
}
