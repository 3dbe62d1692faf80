/*
 * Caches a record row's two text views, stored as the row's tag.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.widget.TextView;

class RecordViewHolder {

    TextView amountView;
    TextView dateTimeView;
}
