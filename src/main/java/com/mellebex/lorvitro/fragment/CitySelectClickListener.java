/*
 * Handles clicks inside the city-selection popup. The empty-hint text re-requests provinces, the
 * title closes the popup, and the confirm button resolves the selected province and city names to
 * their ids and opens AppletActivity with them. The lookup relies on fragment.provinceList having
 * been filled by the province request, and on selectedProvince and selectedCity holding the names
 * currently chosen.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Bundle;
import android.view.View;

import com.mellebex.lorvitro.AppletActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 选择城市点击事件监听
 */
class CitySelectClickListener implements View.OnClickListener {

    final AddedFragment fragment;

    CitySelectClickListener(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_null_indicate:
                fragment.requestProvinces();
                break;
            case R.id.tv_toast_title:
                fragment.popupWindow.dismiss();
                break;
            case R.id.btn_add_confirm:
                /**切换到下载界面*/
                String provinceId = null;
                String regionId = null;
                /**遍历省份,获取选择的省份名称对应的ID;
                 * 从属于省份的城市列表中根据城市名称
                 * 查找对应的城市id,作为参数传入AppletActivity.*/
                for (int i = 0; i < fragment.provinceList.size(); i++) {
                    if (fragment.provinceList.get(i).getProvinceName().equals(fragment.selectedProvince)) {
                        provinceId = fragment.provinceList.get(i).getProvinceId();
                        for (int j = 0; j < fragment.provinceList.get(i).getCityList().size(); j++) {
                            if (fragment.provinceList.get(i).getCityList().get(j).getRegionName().equals(fragment.selectedCity)) {
                                regionId = fragment.provinceList.get(i).getCityList().get(j).getRegionId();
                            }
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("provinceId", provinceId);
                bundle.putString("regionId", regionId);
                // The city name is passed as well as its id.
                bundle.putString("mCurrentCityName", fragment.selectedCity);
                fragment.setBundle(bundle);
                fragment.toActivity(AppletActivity.class);
                LorvitroLogUtil.d(fragment.tag, "当前选择城市" + fragment.selectedProvince + fragment.selectedCity);
                LorvitroLogUtil.d(fragment.tag, "当前选择省ID：" + provinceId + "===市ID：" + regionId);
                fragment.showToast("当前选择城市" + fragment.selectedProvince + fragment.selectedCity);
                // The popup is closed after the activity is started. Clicks on other view ids fall
                // through the switch and do nothing.
                fragment.popupWindow.dismiss();
                break;
        }
    }
}
