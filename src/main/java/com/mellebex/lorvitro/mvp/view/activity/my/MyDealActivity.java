/*
 * Lists the user's transaction categories and opens the matching record screen when one is tapped.
 * All four items share businessItem, which picks the destination from the clicked view's id. The
 * first three open the trade list, each with its own type code, and the fourth opens
 * QrCodeRidingRecordActivity.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeRidingRecordActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class MyDealActivity extends CrbBaseActivity {

    @BindView(R.id.my_deal_account_recharge)
    SuperTextView accountRecharge;
    @BindView(R.id.my_deal_bus_card_recharge)
    SuperTextView busCardRecharge;
    @BindView(R.id.my_deal_open_card_recharge)
    SuperTextView openCardRecharge;
    @BindView(R.id.my_deal_qr_code_ride)
    SuperTextView qrCodeRide;

    @Override
    public int setLayout() {
        return R.layout.activity_mydeal;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("我的交易");
    }

    /**
     * Only the four listed ids are bound to this method, so each click reaches exactly one case;
     * any other id would do nothing.
     */
    @OnClick({R.id.my_deal_account_recharge, R.id.my_deal_bus_card_recharge, R.id.my_deal_open_card_recharge, R.id.my_deal_qr_code_ride})
    public void businessItem(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.my_deal_account_recharge:
                // Each item passes its own code string to toTrade, and this string alone tells the
                // three trade entries apart.
                LorvitroAppSwithAppUtils.toTrade("1");
                break;
            case R.id.my_deal_bus_card_recharge:
                LorvitroAppSwithAppUtils.toTrade("2");
                break;
            case R.id.my_deal_open_card_recharge:
                LorvitroAppSwithAppUtils.toTrade("3");
                break;
            case R.id.my_deal_qr_code_ride:
                // The bundle is left empty, so no parameters are handed to the record screen.
                Bundle bundle = new Bundle();
                //跳转到码乘记录
                LorvitroAppSwithAppUtils.toActicvity(this, bundle, QrCodeRidingRecordActivity.class);
                break;
        }
    }
}
