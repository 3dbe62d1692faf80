/*
 * Offers three order categories and opens the matching destination on tap. businessItem dispatches
 * on the clicked view's id. Traffic orders go to the trade list, insurance orders open a fixed web
 * address through toApp, and travel orders open a partner web page built from the cached user.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

import org.greenrobot.eventbus.EventBus;

public class MyTradingActivity extends CrbBaseActivity {

    @BindView(R.id.stv_Insurance_order)
    SuperTextView stvInsuranceOrder;
    @BindView(R.id.stv_traffic_order)
    SuperTextView stvTrafficOrder;
    @BindView(R.id.stv_travel_order)
    SuperTextView stvTravelOrder;

    @Override
    public int setLayout() {
        return R.layout.activity_my_trading;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("我的交易");
    }

    /**
     * Only these three ids are bound here, so each click reaches exactly one case.
     */
    @OnClick({R.id.stv_traffic_order, R.id.stv_travel_order, R.id.stv_Insurance_order})
    public void businessItem(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_traffic_order:
                LorvitroAppSwithAppUtils.toTrade();
                break;
            case R.id.stv_travel_order:
                toTuNiu();
                break;
            case R.id.stv_Insurance_order:
                LorvitroAppSwithAppUtils.toApp(1, null,"https://pay.example:16040/dist/#/business");
                break;
        }
    }
    /**
     * Reads the cached user and appends its phone and user id as the phoneNumber and openId query
     * parameters, so the opened page receives the signed-in user's identity.
     */
    private void toTuNiu() {
        UserData userData = UserCacheData.getUserData();
        String tuNiUrl="https://m-p.tuniu.com/partner/jointLogin/index?merchantCode=YOUR_MERCHANT_CODE&urlRefer=aHR0cHMlM0ElMkYlMkZtLnR1bml1LmNvbSUyRnUlMkZvcmRlciUzRnBhZ2UlM0QxJTI2ZmlsdGVyJTNEMC0wLTA="+"&phoneNumber="+userData.getPhone()+"&openId="+userData.getUserId();
         LorvitroAppSwithAppUtils.toApp(1, null,tuNiUrl);
    }
}
