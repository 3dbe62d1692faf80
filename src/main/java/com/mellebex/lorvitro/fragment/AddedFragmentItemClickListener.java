/*
 * When a button in an adapter row is clicked, records that row's applet AID in fragment.appAid and
 * shows dialog 85, which asks whether to make the applet the default card. The stored AID is what
 * the default-card callback reads afterwards.
 */
package com.mellebex.lorvitro.fragment;

import android.view.View;

import com.mellebex.lorvitro.base.BaseAdapterHelper.onAdapterItemClickListener;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * fragment里ListView的adapter item点击监听。
 */
class AddedFragmentItemClickListener implements onAdapterItemClickListener {

    final AddedFragment fragment;

    AddedFragmentItemClickListener(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperClick(View view, int btnPos, int itemPos) {
        LorvitroLogUtil.i(fragment.tag, "adapter listener");
        // appletList is indexed by btnPos; itemPos is not used here.
        fragment.appAid = fragment.appletList.get(btnPos).getAppAID();
        LorvitroLogUtil.i(fragment.tag, "set default appaid:" + fragment.appAid);
        fragment.showAlertDialog(85, "提示", "设置", "取消",
                "是否设置改应用为默认卡,已存在的将会被取消.");
    }
}
