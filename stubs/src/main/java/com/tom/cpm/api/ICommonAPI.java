// Stand-in for CPM's ICommonAPI: plays a given player's animations.
package com.tom.cpm.api;

public interface ICommonAPI {
    <P> void playAnimation(Class<P> playerClass, P player, String name, int value);

    <P> void playAnimation(Class<P> playerClass, P player, String name);
}
