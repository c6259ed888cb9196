/*
 * Implements CPM's tick callback with an empty body, so each tick does nothing.
 */
package com.daldaren.freespirited.api;

import com.tom.cpm.api.TickEventHandler;

public class CPMTickHandler implements TickEventHandler {
    @Override
    public void onTick(boolean b) {

    }
}
