/*
 * Routes a dialog's negative button to BaseFragment.onNegListener with the request code fixed at
 * construction, so one fragment can tell several dialogs apart.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.DialogUtil;

class FragmentNegativeClickListener implements DialogUtil.onNegativeClickListener{
    final BaseFragment fragment;
    private final int requestCode;

    FragmentNegativeClickListener(BaseFragment fragment,int requestCode){
        this.fragment=fragment;
        this.requestCode=requestCode;
    }
    @Override
    public void onNegativeButton() {
        fragment.onNegListener(requestCode);
    }
}
