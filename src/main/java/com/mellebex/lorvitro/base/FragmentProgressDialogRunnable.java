/*
 * Lazily creates, updates and shows the progress dialog held in BaseFragment.progressDialog;
 * BaseFragment.initProDialog posts it to the UI thread.
 */
package com.mellebex.lorvitro.base;

import com.mellebex.lorvitro.dialog.CustomProgressDialog;

class FragmentProgressDialogRunnable implements Runnable{
    final BaseFragment fragment;
    private final String message;
    FragmentProgressDialogRunnable(BaseFragment baseFragment,String message){
        this.fragment=baseFragment;
        this.message=message;
    }

    @Override
    public void run() {
        // The dialog is built once against the fragment's activity and made non-cancelable; later
        // runs only change its message until dismissDialog clears the field.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = CustomProgressDialog.createProDialog(fragment.getActivity());
            fragment.progressDialog.setCancelable(false);
        }
        fragment.progressDialog.setMessage(message);
        fragment.progressDialog.show();
    }
}
