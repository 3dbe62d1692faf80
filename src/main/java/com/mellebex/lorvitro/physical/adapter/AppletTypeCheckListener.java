/*
 * Handles a row's radio button being checked, and holds that row's position and the PayType type
 * string passed in as cardNo.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.widget.CompoundButton;

class AppletTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppletTypeAdapter adapter;
    private int position;
    private String cardNo;

    public AppletTypeCheckListener(final AppletTypeAdapter adapter, final int position, final String cardNo) {
        this.adapter = adapter;
        this.position = position;
        this.cardNo = cardNo;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Unchecking is ignored. Redrawing after selectedPosition is set unchecks the other rows
        // before the callback runs.
        if (isChecked) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.itemPayClickListener.onRightItemClick(position, cardNo);
        }
    }
}
