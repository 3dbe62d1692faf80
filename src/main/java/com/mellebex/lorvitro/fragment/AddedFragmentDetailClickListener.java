/*
 * Opens the applet detail screen for a tapped list row. It passes the matching AppInformation from
 * appletList as a Serializable under "appInformation" and starts the activity with request code
 * 200, so the fragment can receive a result.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellebex.lorvitro.AppletDetailActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.io.Serializable;

/**
 * Description: 跳转至详情界面
 */
class AddedFragmentDetailClickListener implements AdapterView.OnItemClickListener {

    final AddedFragment fragment;

    AddedFragmentDetailClickListener(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        /**position包括listview的headerView*/
        LorvitroLogUtil.i(fragment.tag, "item click:" + position);
        Bundle bundle = new Bundle();
        // The list has a header view at position 0, so position minus one indexes appletList. For
        // example, tapping the first applet row gives position 1 and reads appletList.get(0).
        bundle.putSerializable("appInformation", (Serializable) fragment.appletList.get(position - 1));
        fragment.setBundle(bundle);
        fragment.toActivityForResult(AppletDetailActivity.class, 200);
    }
}
