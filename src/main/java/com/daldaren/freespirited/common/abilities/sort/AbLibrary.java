/*
 * Two-way lookup between ability classes and small numeric IDs, plus byte codes for ByteState, so
 * that an ability and its phase can be sent as bytes. The static block fills both maps when the
 * class loads, and an ability has an ID only if it has an entry there.
 */
package com.daldaren.freespirited.common.abilities.sort;

import com.daldaren.freespirited.common.abilities.Ability;
import com.daldaren.freespirited.common.abilities.impl.AirJump;
import com.daldaren.freespirited.common.abilities.impl.AirborneMov;
import com.daldaren.freespirited.common.abilities.impl.Bash;
import com.daldaren.freespirited.common.abilities.impl.Dash;
import com.daldaren.freespirited.common.abilities.impl.HeldJump;
import com.daldaren.freespirited.common.abilities.impl.LedgeVault;
import com.daldaren.freespirited.common.abilities.impl.WallJump;
import com.daldaren.freespirited.common.abilities.impl.WallSlide;
import com.daldaren.freespirited.common.abilities.impl.WaterDash;
import com.daldaren.freespirited.common.abilities.impl.WaterMov;
import com.daldaren.freespirited.common.abilities.input.JumpKeyServRec;
import com.daldaren.freespirited.common.abilities.input.WaterHold;

import java.util.HashMap;
import java.util.Map;

public class AbLibrary {
    /**
     * Number-to-class side; it must stay the exact inverse of ABILITY_INTEGER_MAP, which
     * registerAbID keeps by writing both maps in one call.
     */
    static final Map<Integer, Class<? extends Ability>> INTEGER_ABILITY_MAP = new HashMap<>();
    static final Map<Class<? extends Ability>,Integer> ABILITY_INTEGER_MAP = new HashMap<>();

    static { //All abilities must be registered
        registerAbID(1, WallSlide.class);
        registerAbID(2, WallJump.class);
        registerAbID(3, Dash.class);
        registerAbID(4, Bash.class);
        registerAbID(5, AirJump.class);
        registerAbID(6, HeldJump.class);
        registerAbID(7, AirborneMov.class);
        registerAbID(8, LedgeVault.class);
        registerAbID(9, WaterMov.class);
        registerAbID(10, JumpKeyServRec.class);
        registerAbID(11, WaterHold.class);
        registerAbID(12, WaterDash.class);
    }

    /**
     * A reused number or class would overwrite one map while leaving the old entry in the other,
     * so each pair must be unique.
     */
    private static void registerAbID(int number, Class<? extends Ability> ability) {
        INTEGER_ABILITY_MAP.put(number, ability);
        ABILITY_INTEGER_MAP.put(ability, number);
    }

    public static Byte Ability2ID(Class<? extends Ability> clazz) {
            int id = ABILITY_INTEGER_MAP.getOrDefault(clazz, null);
            // The cast keeps only the low 8 bits, so IDs must stay within 1..127 to round-trip;
            // the current IDs, 1 to 12, do.
            return (byte) id;
    }
    public static Class<? extends Ability> ID2Ability(Byte number) {
        // Widens the byte back to int for the lookup; a number with no registration gives null.
        return INTEGER_ABILITY_MAP.getOrDefault((int) number, null);
    }

    /**
     * Codes 1 to 4 follow enum order, and Byte2State must decode the same numbers.
     */
    public static byte State2Byte(ByteState state) {
        return switch (state) {
            case START -> 1;
            case RUNNING -> 2;
            case END -> 3;
            case IDLE -> 4;
        };
    }
    public static ByteState Byte2State(Byte bit) {
        return switch (bit) {
            case 1 -> ByteState.START;
            case 2 -> ByteState.RUNNING;
            case 3 -> ByteState.END;
            case 4 -> ByteState.IDLE;

            // Any byte other than 1 to 4 is rejected with an exception rather than mapped to a
            // default.
            default -> throw new IllegalStateException("Unexpected value: " + bit);
        };
}

}
