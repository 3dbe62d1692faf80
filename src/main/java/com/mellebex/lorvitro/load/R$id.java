/*
 * Holds the integer resource id for the settings action view.
 */
package com.mellebex.lorvitro.load;

public final class R$id {
    
    public static final int action_settings=0x7f070110;
}
