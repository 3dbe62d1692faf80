/*
 * Shows the user's real-name verification details. In initDataMVP the presenter fetches the
 * status. getRealNameStatusSuccess then either fills the view for status 0 or shows a toast for
 * the other known states. For status 0 it also posts an event and writes the status into the
 * cached UserData, so later reads of the cache see the new value. The phone number shown comes
 * from that cache, not from the server reply.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.RealNameInfoContract;
import com.mellebex.lorvitro.mvp.model.RealNameInfoModel;
import com.mellebex.lorvitro.mvp.presenter.RealNameInfoPresenter;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的实名信息
 */

public class MyRealNameInfoActivity extends CrbMvpBaseActivity<RealNameInfoContract.Presenter, RealNameInfoContract.View> implements RealNameInfoContract.View {

    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.real_card_num)
    TextView mTvIdCard;
    @BindView(R.id.tv_real_phone)
    TextView mTvIdPhone;
    /**
     * Snapshot from UserCacheData taken in initData; when it is null, both the cache update and
     * the phone line are skipped.
     */
    private UserData userData;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new RealNameInfoPresenter(new RealNameInfoModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_real_name_info;
    }

    @Override
    public void initView() {
        // Hidden until showView finds a non-empty name, so a missing name leaves no empty row.
        mTvRealName.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        userData = UserCacheData.getUserData();
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("身份认证");
    }

    @Override
    public void initDataMVP() {
        presenter.getRealNameStatus();
    }

    @Override
    public void getRealNameStatusSuccess(RealNameStatusResp info) {
        // Status 0 fills the view; 1, 2 and 3 each only show a toast and leave the fields
        // unchanged; any other value does nothing.
        switch (info.getRealNameStatus()) {
            case 0:
                // Posted on the default EventBus, so every subscriber registered for EventMsg
                // receives it.
                EventBus.getDefault().post(new EventMsg<>(3,
                        1, "实名认证成功"));
                if (userData != null) {
                    userData.setRealNameStatus(0);
                    // Writes the whole snapshot back, so any cache change made since initData is
                    // overwritten by it.
                    UserCacheData.putUserData(userData);
                }
                showView(info);
                break;
            case 1:
                showLongToast("您还未进行实名认证");
                break;
            case 2:
                showLongToast("正在实名认证中，请稍后再试");
                break;
            case 3:
                showLongToast("实名认证审核失败");
                break;
            default:
                break;
        }
    }

    private void showView(RealNameStatusResp info) {
        if (!TextUtils.isEmpty(info.getRealName())) {
            mTvRealName.setVisibility(View.VISIBLE);
            mTvRealName.setText(info.getRealName());
        }
        if (!TextUtils.isEmpty(info.getIdCardNum())) {
            String id = info.getIdCardNum();
            // Keeps only the first and last characters around sixteen asterisks. An 18-character
            // number stays 18 long as first char, 16 stars, last char. A number of any other
            // length still gets exactly 16 stars.
            id = id.substring(0, 1) + "****************" +
                    id.substring(id.length() - 1, id.length());
            mTvIdCard.setText(id);
        }
        if (userData != null && !TextUtils.isEmpty(userData.getPhone())) {
            mTvIdPhone.setText(userData.getPhone());
        }
    }
}
