/*
 * Four lifecycle phases of an ability as the managers track them; AbLibrary encodes them as bytes
 * 1 to 4 for packets.
 */
package com.daldaren.freespirited.common.abilities.sort;

public enum ByteState {
    START,
    RUNNING,
    END,
    IDLE
}
