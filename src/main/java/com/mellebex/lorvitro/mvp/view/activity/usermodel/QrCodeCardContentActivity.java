/*
 * Shows the details of one transport card passed in under the cardContent extra and lets the user
 * act on it. initData loads the card picture, with card_bg_no as its fallback image. It also shows
 * the card text and sets the button label from the card's open state. Pressing the button posts an
 * EventMsg carrying the card, with a second value of 4 for an open card and 5 otherwise. It then
 * closes QrCodeListActivity and this screen.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.gildorcode.TcardListBody;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 交通卡详情
 */

public class QrCodeCardContentActivity extends CrbMvpBaseActivity {

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.bt_confirm)
    public SuperButton btConfirm;

    @BindView(R.id.orcode_iv_icon)
    public ImageView orcodeicon;

    /**
     * Read once in initData; the intent must carry a TcardListBody under cardContent, or the calls
     * that follow throw.
     */
    private TcardListBody body;
    /**
     * Decides which event value the button posts; set only in initData.
     */
    private boolean isOpenCard = false;
    EventMsg<TcardListBody> eventMsg;

    @Override
    public int setLayout() {
        return R.layout.activity_orcode_content;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        body = (TcardListBody) getIntent().getExtras().getSerializable("cardContent");
        LogUtils.d(TAG, body);
        GlideImageLoader.loadImage(body.getCardPicUrl(), R.mipmap.card_bg_no, orcodeicon);
        tvContent.setText(body.getCardContent());
        // 为空或为 "0" 时视为未开通
        String isOpen = body.getIsOpen();
        // Example: isOpen null, empty or "0" gives 去开通 and false; "1" or any other text gives 选择
        // and true.
        if (TextUtils.isEmpty(isOpen) || isOpen.equals("0")) {
            isOpenCard = false;
            btConfirm.setText("去开通");
        } else {
            isOpenCard = true;
            btConfirm.setText("选择");
        }
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("交通卡详情");
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
    }

    @OnClick({R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The two events differ only in their second value, 4 when open and 5 when not.
                if (isOpenCard) {
                    eventMsg = new EventMsg<>(35, 4, "二维码");
                } else {
                    eventMsg = new EventMsg<>(35, 5, "二维码");
                }
                // Attaches the full card, so subscribers receive it along with the open or
                // not-open value.
                eventMsg.setData(body);
                EventBus.getDefault().post(eventMsg);
                // Also closes any open QrCodeListActivity, so finishing this screen does not
                // return to the list.
                ActivityUtils.finishActivity(QrCodeListActivity.class);
                finish();
                break;
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Returns null instead of a presenter loader; this screen makes no presenter calls.
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
    }

}
