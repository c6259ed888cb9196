/*
 * Holds two private static durations, one copied from Constants.dashDuration when the class loads.
 */
package com.daldaren.freespirited.client.anim;

import com.daldaren.freespirited.Constants;

public class AnimationLib {
    private static double dashDur = Constants.dashDuration;
    private static double jumpDur = 10.0;
}
