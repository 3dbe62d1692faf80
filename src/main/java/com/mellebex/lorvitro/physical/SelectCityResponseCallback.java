/*
 * Receives the results of two TSM operations for SelectCityActivity, told apart by id. Id 25
 * delivers the province list and id 33 the CardBelong of the chosen region. Province results are
 * appended to provinceNames and refresh the province spinner. A CardBelong is put into a Bundle
 * and opens SwipeLocalActivity. Failures of either operation end in a toast.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;

import com.mellebex.lorvitro.bean.ProvinceModel;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.physical.entity.CardBelong;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

class SelectCityResponseCallback implements ResponseCallback {
    final SelectCityActivity activity;

    SelectCityResponseCallback(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    public void onOperFailure(int dataType, Error msg) {
        // For id 25 the error's own message is shown; for id 33 a fixed text is shown; other ids
        // are ignored.
        if (dataType == 25) {
            DialogUtil.showToast(this.activity, msg.getMessage());
        } else if (dataType == 33) {
            DialogUtil.showToast(this.activity.getApplicationContext(), "\u6ca1\u6709\u53ef\u9009\u62e9\u7684\u5e94\u7528");
        }
    }

    public void onOperSuccess(int operationId, Object result) {
        if (operationId == 25) {
            if (this.activity.provinces != null) {
                this.activity.provinces.clear();
            }
            this.activity.provinces = (List<ProvinceModel>) result;
            // A null or empty province list shows a toast and leaves provinceNames unchanged.
            if (this.activity.provinces != null && !this.activity.provinces.isEmpty()) {
                LorvitroLogUtil.i(this.activity.tag, "provinceList:" + this.activity.provinces);
                for (ProvinceModel pModel : this.activity.provinces) {
                    String pName = pModel.getProvinceName();
                    LorvitroLogUtil.i(this.activity.tag, "pName:" + pName);
                    // provinceNames is not cleared here, so names are appended after any entries
                    // already present, such as the prompt at position 0 that the item listener
                    // expects.
                    this.activity.provinceNames.add(pName);
                }
                // The spinner adapter must be refreshed after the names are appended, or the new
                // provinces do not appear.
                this.activity.spinnerAdapter.notifyDataSetChanged();
            } else {
                this.activity.showToast("\u6ca1\u6709\u53ef\u4e0b\u8f7d\u5e94\u7528");
            }
        } else if (operationId == 33) {
            LorvitroLogUtil.i(this.activity.tag, "\u83b7\u53d6\u672c\u5730\u5e94\u7528");
            CardBelong cardBelong = (CardBelong) result;
            LorvitroLogUtil.i(this.activity.tag, "cardBelong:" + cardBelong);
            Bundle sBundle = new Bundle();
            // The CardBelong is stored as Serializable, so it travels in the Bundle together with
            // its local app list and parse rules.
            sBundle.putSerializable("cardBelong", cardBelong);
            this.activity.setBundle(sBundle);
            this.activity.toActivity(SwipeLocalActivity.class);
        }
    }
}
