/*
 * Handles the result of a default-card operation on the added-applets screen, keeping the
 * application-wide default list and the list adapter in step with it. Operation 2 (set default)
 * prepends a one-entry map from the upper-cased fragment.appAid to "01" onto BaseApplication's
 * default list, refreshes the adapter and closes the dialog. Operation 3 (cancel default) removes
 * the first map that holds fragment.defaultAid, refreshes the adapter, then calls
 * cardManager.isActivate with appAid. Any failure shows a toast and closes the dialog.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.card.DefaultCardManager.DefaultCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 已添加应用界面设置默认卡操作回调
 */
class AddedFragmentDefaultCardCallback implements DefaultCallback {

    final AddedFragment fragment;

    AddedFragmentDefaultCardCallback(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperSuccess(int oper, Object parameter) {
        switch (oper) {
            case 2: // 设置默认卡
                fragment.showToast("设置成功");
                Map<String, String> tempMap = new HashMap<String, String>();
                // fragment.appAid itself is overwritten with the upper-case form, using the
                // default locale, so any code that reads it afterwards sees the converted value.
                fragment.appAid = fragment.appAid.toUpperCase(Locale.getDefault());
                tempMap.put(fragment.appAid, "01");
                // Inserting at index 0 puts the newest default first in the shared list.
                BaseApplication.getInstance().getListDefault().add(0, tempMap);
                LorvitroLogUtil.i(fragment.tag, "更新默认卡列表:" + BaseApplication.getInstance().getListDefault());
                fragment.adapter.notifyDataSetChanged();
                fragment.dismissDialog();
                break;
            case 3: // 取消默认卡
                LorvitroLogUtil.i(fragment.tag, "取消成功");
                LorvitroLogUtil.i(fragment.tag, "set default appaid:" + fragment.appAid);
                /**从默认卡列表中删除*/
                List<Map<String, String>> listDefault = BaseApplication.getInstance().getListDefault();
                for (Map<String, String> mapAid : listDefault) {
                    if (mapAid.containsKey(fragment.defaultAid)) {
                        LorvitroLogUtil.i(fragment.tag, "remove:" + mapAid);
                        // The removal inside the for-each loop is followed at once by break, so
                        // the iterator is never advanced after the change. Only the first matching
                        // map is removed.
                        listDefault.remove(mapAid);
                        BaseApplication.getInstance().getListDefault().clear();
                        BaseApplication.getInstance().getListDefault().addAll(listDefault);
                        break;
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // Unlike operation 2, this branch leaves the dialog open and ends by calling
                // cardManager.isActivate with the AID chosen for the new default.
                fragment.cardManager.isActivate(fragment.appAid);
                break;
            // Operation codes other than 2 and 3 are ignored.
            default:
                break;
        }
    }

    @Override
    public void onOperFailure(int oper, Error error) {
        fragment.showToast("默认卡设置失败");
        fragment.dismissDialog();
    }
}
