/*
 * Caches a row's radio button so recycled views skip findViewById.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.widget.RadioButton;

class AppletTypeViewHolder {

    RadioButton radioButton;
}
