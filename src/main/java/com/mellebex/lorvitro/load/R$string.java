/*
 * Holds the integer resource ids for the settings, app name and greeting strings.
 */
package com.mellebex.lorvitro.load;

public final class R$string {
    
    public static final int action_settings=0x7f080011;
    
    public static final int app_name=0x7f08000d;
    
    public static final int hello_world=0x7f080010;
}
