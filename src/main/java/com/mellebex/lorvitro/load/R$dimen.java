/*
 * Holds the integer resource id for the activity horizontal margin dimension.
 */
package com.mellebex.lorvitro.load;

public final class R$dimen {
    
    public static final int activity_horizontal_margin=0x7f060007;
}
