/*
 * Shows the screen for a failed card deletion and offers three ways out. A hotline text opens the
 * phone dialer. One button closes the screen. A second button hands a fixed CardManageData request
 * to TrafficCardServiceAppSwitcher.toBleRecharge and then closes. Button clicks reach
 * clickRecharge through the @OnClick binding, while the hotline view uses the activity's own
 * View.OnClickListener.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.trafficcardservice.mvp.model.CardInfoModel2;
import com.mellebex.trafficcardservice.mvp.presenter.CardTaskPresenter;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.tsmservice.entity.CardManageData;

public class DeleteCardFailActivity
        extends CrbMvpBaseActivity
        implements View.OnClickListener
{
    /**
     * Number passed to the dialer by onClick; this is the only place it is read.
     */
    private String servicePhone = "400-000-0000";


    private TextView tvServiceHotline;

    @Override
    public int setLayout()
    {
        return R.layout.tsm_activity_delete_card_fail;
    }

    @Override
    public void initView()
    {
        // Wired by hand instead of through @OnClick, so taps on this view reach onClick below, not
        // clickRecharge.
        tvServiceHotline = (TextView) findViewById(R.id.tv_service_hotline);
        tvServiceHotline.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void setTitle(CommonTitleBar titleBar)
    {
        TextView mTitleView = titleBar.getCenterTextView();
        mTitleView.setText("删除卡片");
    }

    @Override
    public void onClicked(View v, int what, String msg)
    {
        super.onClicked(v, what, msg);
    }

    /**
     * Both buttons share this handler and the view id picks the branch; an id other than these two
     * does nothing.
     */
    @OnClick({R.id.btn_recharge, R.id.btn_recharge1})
    public void clickRecharge(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_recharge:
                finish();
                break;
            case R.id.btn_recharge1:
                // The request holds only fixed values (device type 5, task type 3, SE type "10")
                // and no card number; finish() runs after the hand-off, so this screen closes as
                // the next flow starts.
                CardManageData cardData = new CardManageData();
                cardData.setDeviceType(5);
                cardData.setTaskType(3);
                cardData.setSeType("10");
                TrafficCardServiceAppSwitcher.toBleRecharge(cardData);
                finish();

                break;
        }
    }

    @Override
    public Loader<CardInfoContract2.CardReadPresenter> onCreateLoader(int loaderId, Bundle bundle)
    {
        // Whenever PresenterLoader asks the factory for a presenter, it gets a new
        // CardTaskPresenter over a new CardInfoModel2.
        return new PresenterLoader<>(this, new PresenterFactory()
        {
            @Override
            public Presenter create()
            {
                return new CardTaskPresenter(new CardInfoModel2());
            }
        });
    }

    @Override
    public void initDataMVP()
    {
    }

    @Override
    public void onClick(View v)
    {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the user still confirms it there.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
    }
}
