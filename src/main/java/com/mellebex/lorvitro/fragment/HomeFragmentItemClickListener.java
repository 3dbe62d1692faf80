/*
 * Dispatches item taps from the home screen's grid and news list, telling them apart by the
 * AdapterView's id. Grid positions 0 to 3 open the recharge, open-card, query and hot-items
 * screens, and the first three also log an analytics event. Positions 0 and 2 first require a
 * logged-in user and otherwise show login dialog 72. List taps open the news detail for the tapped
 * entry of fragment.newsList.
 */
package com.mellebex.lorvitro.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.HotActivity;
import com.mellebex.lorvitro.NewsDetailActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.physical.BindDeviceActivity;
import com.mellebex.lorvitro.physical.RechargeTypeActivity;
import com.mellebex.lorvitro.physical.SwipeActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页中的GridView和ListView的点击事件监听。
 */
class HomeFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    HomeFragmentItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.gv_home:
                switch (position) {
                    case 0:
                        // The analytics event is sent before the login check, so it is recorded
                        // even when the user only gets the login prompt.
                        MobclickAgent.onEvent(fragment.getActivity(), "Direct_Recharge");
                        // Login here is judged by isLogin, while position 2 checks for a non-empty
                        // user name instead.
                        if (!BaseApplication.getInstance().isLogin()) {
                            fragment.showAlertDialog(72, "提示", "登录", "取消",
                                    "该功能需要登录才能使用,是否登录?");
                            return;
                        }
                        fragment.toActivity(RechargeTypeActivity.class);
                        break;
                    case 1:
                        MobclickAgent.onEvent(fragment.getActivity(), "Direct_OpenCard");
                        LorvitroLogUtil.i(fragment.tag, "opencard");
                        // The static HomeActivity.flag is set to 1 before navigation, so the value
                        // is already in place when HomeActivity starts.
                        HomeActivity.flag = 1;
                        fragment.toActivity(HomeActivity.class);
                        break;
                    case 2:
                        MobclickAgent.onEvent(fragment.getActivity(), "Direct_Query");
                        if (TextUtils.isEmpty(BaseApplication.getInstance().getUserName())) {
                            fragment.showAlertDialog(72, "提示", "登录", "取消",
                                    "该功能需要登录才能使用,是否登录?");
                            return;
                        }
                        // The query path picks its route from the device's NFC support. With NFC,
                        // the bind type is set to 3 and the swipe screen opens; without it, the
                        // bind type is 2 and the device-binding screen opens.
                        boolean hasNfc = fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
                        LorvitroLogUtil.i(fragment.tag, "is support nfc:" + hasNfc);

                        if (hasNfc) {
                            BaseApplication.getInstance().setBindType(3);
                            fragment.toActivity(SwipeActivity.class);
                        } else {
                            BaseApplication.getInstance().setBindType(2);
                            fragment.toActivity(BindDeviceActivity.class);
                        }
                        break;
                    case 3:
                        // Position 3 needs no login and logs no analytics event.
                        fragment.toActivity(HotActivity.class);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.lv_home:
                LorvitroLogUtil.i(fragment.tag, "新闻详情");
                Bundle bundle = new Bundle();
                // The position indexes newsList directly, with no header offset, unlike the
                // added-applets list.
                bundle.putString("newsName", fragment.newsList.get(position).getNewsName());
                bundle.putString("newsId", fragment.newsList.get(position).getNewsID());
                fragment.setBundle(bundle);
                fragment.toActivity(NewsDetailActivity.class);
                break;
        }
    }
}
