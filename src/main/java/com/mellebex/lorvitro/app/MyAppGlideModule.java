/*
 * Extends Glide's AppGlideModule without overriding anything, so the inherited defaults apply.
 */
package com.mellebex.lorvitro.app;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {


}
