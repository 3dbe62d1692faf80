/*
 * Receives the asynchronous results of two requests made by the added-applets fragment and updates
 * its UI. Flag 35 carries the downloaded applet list, and flag 25 carries the province list for
 * the city picker. On success, the data is stored on the fragment before it is acted on. Each flag
 * has its own failure path, and any other flag is ignored.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.bean.ProvinceModel;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

/**
 * 已添加界面异步操作回调。
 */
class AddedFragmentResponseCallback implements ResponseCallback {

    final AddedFragment fragment;

    AddedFragmentResponseCallback(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperSuccess(int flag, Object data) {
        LorvitroLogUtil.e(fragment.tag, "flag:" + flag);
        if (flag == 35) {
            /**已下载列表*/
            fragment.appletList = (List<AppInformation>) data;
            // For a null or empty list, the hint and no-network image are shown. Any
            // pull-to-refresh in progress is ended so the spinner stops, and the adapter is
            // refreshed before returning.
            if (fragment.appletList == null || fragment.appletList.isEmpty()) {
                LorvitroLogUtil.i(fragment.tag, "==未请求到数据");
                fragment.setHintVisible(true);
                fragment.showNoNetworkImage();
                /**停止刷新*/
                if (fragment.listView != null && fragment.listView.isRefreshing()) {
                    fragment.listView.onRefreshComplete();
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }

            LorvitroLogUtil.i(fragment.tag, "==haveDownApkList:" + fragment.appletList);
            // The hint is made visible on the non-empty path too, and then showAddedApplets
            // renders the list.
            fragment.setHintVisible(true);
            fragment.showAddedApplets();
        } else if (flag == 25) {
            /**获取全国地区*/
            if (fragment.provinceList != null) {
                // The old list is cleared before the reference is replaced, which also empties it
                // for any other holder of that list.
                fragment.provinceList.clear();
            }
            fragment.provinceList = (List<ProvinceModel>) data;

            if (fragment.provinceList == null || fragment.provinceList.isEmpty()) {
                fragment.showToast("没有可下载应用");
                return;
            }
            // The picker steps run in this order: show the popup, set up its views, build the city
            // data from provinceList, then configure the wheels.
            fragment.showCityPicker();
            fragment.initPickerViews();
            fragment.buildCityData(fragment.provinceList);
            fragment.setupWheels();
        }
    }

    @Override
    public void onOperFailure(int flag, Error error) {
        if (flag == 35) {
            LorvitroLogUtil.i(fragment.tag, "已下载列表获取失败");
            // When the applet list request fails, any refresh is ended, the content area is reset
            // and an empty-state image is added to contentLayout.
            if (fragment.listView != null && fragment.listView.isRefreshing()) {
                fragment.listView.onRefreshComplete();
            }
            fragment.resetContent();
            fragment.addEmptyImage(fragment.contentLayout);
        }else if (flag==25){
            // When the province request fails, only the error message is shown, as a toast.
            fragment.showToast(error.getMessage());
        }
    }
}
