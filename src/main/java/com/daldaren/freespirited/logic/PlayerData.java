/*
 * Per-player movement record: the latest input from the client plus counters and flags that the
 * state logic reads and resets. handleInputPacket turns each incoming packet into counters of how
 * long each key has been held.
 */
package com.daldaren.freespirited.logic;

import com.daldaren.freespirited.network.PlayerInputPacket;

public class PlayerData {
    public float moveForward = 0.0F;
    public float moveStrafe = 0.0F;

    /**
     * 999 means not held. The counter becomes 0 on the packet where the key goes down and rises by
     * one for each further held packet. For example, jump held for three packets gives 0, 1, 2,
     * and release sets 999.
     */
    public int jumpTickCounter = 999;
    public int dashTickCounter = 999;

    public int ticksSinceWallJump;

    public int airJumpsLeft = 1;
    public int airJumpsMax = 1;

    /**
     * Reset to 0 by GroundLogic on each ground tick and raised by one on each airborne tick, so it
     * counts ticks spent in the air.
     */
    public int lastTouchedGround = 0;

    public int airDashesLeft = 1;
    public int airDashesMax = 1;

    public boolean submerged = false;
    public boolean justWalled = false;

    private boolean lastJumpPressed = false;
    private boolean lastDashPressed = false;

    public void handleInputPacket(PlayerInputPacket packet) {
        this.moveForward = packet.moveForward();
        this.moveStrafe = packet.moveStrafe();

        if (packet.jumping()) {
            if (!lastJumpPressed) {
                jumpTickCounter = 0;
            } else {
                jumpTickCounter++;
            }
        } else {
            jumpTickCounter = 999;
        }

        if (packet.dashing()) {
            if (!lastDashPressed) {
                dashTickCounter = 0;
            } else {
                dashTickCounter++;
            }
        } else {
            dashTickCounter = 999;
        }

        // The previous key states are saved only after both counters are updated, because the
        // checks above compare against the prior packet.
        lastJumpPressed = packet.jumping();
        lastDashPressed = packet.dashing();
    }
}
