// Stand-in for CPM's TickEventHandler.
package com.tom.cpm.api;

public interface TickEventHandler {
    void onTick(boolean start);
}
