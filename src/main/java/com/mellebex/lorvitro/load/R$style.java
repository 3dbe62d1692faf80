/*
 * Holds the integer resource ids for the base and app themes.
 */
package com.mellebex.lorvitro.load;

public final class R$style {
    
    public static final int AppBaseTheme=0x7f0b0004;
    
    public static final int AppTheme=0x7f0b0005;
}
