/*
 * Shows a long toast with the stored message, using the fragment's activity as context;
 * BaseFragment.showToast posts it to the UI thread.
 */
package com.mellebex.lorvitro.base;

import android.widget.Toast;

class FragmentToastRunnable implements Runnable{
    final BaseFragment fragment;
    private final String message;
    FragmentToastRunnable(BaseFragment baseFragment,String message){
        this.fragment=baseFragment;
        this.message=message;
    }
    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
