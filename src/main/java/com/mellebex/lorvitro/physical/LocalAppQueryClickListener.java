/*
 * Checks the province and city choices made on SelectCityActivity. When both choices are made and
 * a region id is present, it builds a query XML and passes it to tsmOperator.queryBelong.
 */
package com.mellebex.lorvitro.physical;

import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

class LocalAppQueryClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    LocalAppQueryClickListener(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        LorvitroLogUtil.i(this.activity.tag, "请求本地应用列表");
        // The checks run in order, so only the first missing choice is reported in a toast.
        if (!this.activity.provinceSelected) {
            this.activity.showToast("请选择省份");
        } else if (!this.activity.citySelected) {
            this.activity.showToast("请选择地/市");
        } else if (TextUtils.isEmpty(this.activity.selectedProvince)) {
            this.activity.showToast("请选择省市信息");
        } else {
            LorvitroLogUtil.i(this.activity.tag, "获取到卡信息,请求本地应用列表:" + this.activity.selectedProvince);
            String stationNo = "";
            // selectedProvince holds the region id stored by the city spinner's listener, not a
            // province name.
            String requestXML = XmlCreateUtil.createQueryBelongXml(stationNo, this.activity.selectedProvince);
            this.activity.tsmOperator.queryBelong(requestXML);
        }
    }
}
