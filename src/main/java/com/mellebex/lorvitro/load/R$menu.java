/*
 * Holds the integer resource id for the main menu layout.
 */
package com.mellebex.lorvitro.load;

public final class R$menu {
    
    public static final int main=0x7f0c0000;
}
