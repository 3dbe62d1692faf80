/*
 * Holds the integer resource id for the launcher icon drawable.
 */
package com.mellebex.lorvitro.load;

public final class R$drawable {
    
    public static final int ic_launcher=0x7f02003a;
}
