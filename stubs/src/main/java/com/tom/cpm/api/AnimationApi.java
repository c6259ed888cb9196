// Stand-in for Customizable Player Models: records each animation played and the value it was last played with.
package com.tom.cpm.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AnimationApi implements IClientAPI, ICommonAPI {
    public final Map<String, Integer> playing = new TreeMap<>();
    public final List<String> calls = new ArrayList<>();

    @Override
    public boolean playAnimation(String name) { return playAnimation(name, 1); }

    @Override
    public boolean playAnimation(String name, int value) {
        playing.put(name, value);
        calls.add(name + "=" + value);
        return true;
    }

    /** The value last played, -1 for an animation never played. */
    @Override
    public int getAnimationPlaying(String name) { return playing.getOrDefault(name, -1); }

    @Override
    public <P> void playAnimation(Class<P> playerClass, P player, String name, int value) { playAnimation(name, value); }

    @Override
    public <P> void playAnimation(Class<P> playerClass, P player, String name) { playAnimation(name); }
}
