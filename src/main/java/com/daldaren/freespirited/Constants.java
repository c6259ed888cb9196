/*
 * Public static tuning values, grouped in blocks by movement ability, that other code reads
 * directly. None is final, so any caller can change a value at runtime and later reads see it, but
 * a copy already taken into another static field keeps the old value.
 */
package com.daldaren.freespirited;

public class Constants {
    public static int coyoteTime = 3;

    public static int jumpHoldTicks = 7;
    public static float jumpModifier = 1.4f;
    public static double jumpRotLim = 0.3;

    public static int airJumpsMax = 1;
    public static float airJumpModifier = 1.2f;

    public static double slideGravity = 0.03;
    public static double slideAirFric = 0.98;
    /**
     * With the values here, slideGravity is 0.375 of this (0.03 / 0.08).
     */
    public static double vanillaGrav = 0.08;
    public static double slideReach = 0.1;

    public static double wallPush = 1.2;
    public static int wallJumpCool = 3;
    public static int wallJumpBuffer = 5; //Coyote Time from Walls

    /**
     * AnimationLib copies this into a double when that class loads, so a later change here does
     * not reach that copy.
     */
    public static int dashDuration = 3;
    public static int dashCooldown = 5;
    public static double dashScale = 1.5;
    public static int dashMax = 1;
    public static float dashDamageRed = 0.5F;

    public static double bashDetDist = 9.0;
    public static int bashHoldDur = 20;
    public static int bashInterHoldDur = 10;
    public static int bashTravelDur = 5;
    public static double bashVel = 2;
    public static double bashReturnVel = 2;
    public static double bashSearchBlockRadius = 25.0;
    public static double bashInvulnCool = 5.0;
    public static float bashDamagered = 0.8f;

    public static double vaultHeight = 0.8;
    public static double vaultStrength = 0.35;
    public static int vaultCooldown = 3;

    public static double waterJumpScale = 1.2;
    public static double waterAccelerationScale = 0.4;
    public static double waterGrav = 0.02;
    public static double waterDrag = 0.8;

    public static double waterDashScale = 1.0;
    public static double waterDashDuration = 7.0;
    public static double waterDashCooldown = 5.0;
    public static double waterDashTurnDir = 20.0;
}
