// Stand-in for CPM's IClientAPI: plays the local player's animations.
package com.tom.cpm.api;

public interface IClientAPI {
    boolean playAnimation(String name);

    boolean playAnimation(String name, int value);

    int getAnimationPlaying(String name);
}
