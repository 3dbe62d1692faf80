/*
 * Routes a dialog's positive button to BaseFragment.onPosListener with the request code fixed at
 * construction, so one fragment can tell several dialogs apart.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.DialogUtil;

class FragmentPositiveClickListener implements DialogUtil.onPositiveClickListener{
    final BaseFragment fragment;
    private final int requestCode;

    FragmentPositiveClickListener(BaseFragment fragment,int requestCode){
        this.fragment=fragment;
        this.requestCode=requestCode;
    }
    @Override
    public void onPositiveButton() {
        fragment.onPosListener(requestCode);
    }
}
