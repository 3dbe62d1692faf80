/*
 * Reads a transit card over NFC for one of two tasks chosen from launch extras. initData either
 * forwards an incomplete-transaction entry to another screen and finishes, or stores the task,
 * order id, card number and title. When a tag is discovered, the reader is cached and passed to
 * the presenter, which either recharges against the order or queries card info. The presenter
 * answers through onReadFinished, showCardInfo or onCardError.
 */
package com.mellebex.nfcreadservice.mvp.view.activity;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.nfcreadservice.R;
import com.mellebex.nfcreadservice.constant.NfcReadServiceConstant;
import com.mellebex.nfcreadservice.mvp.contract.ReadCardContract;
import com.mellebex.nfcreadservice.mvp.model.ReadCardApiModel;
import com.mellebex.nfcreadservice.mvp.presenter.ReadCardPresenterImpl;
import com.mellebex.nfcreadservice.util.CardInfoLauncher;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

/**
 * NFC读卡入口：贴卡后读取卡片信息并打开卡详情（key_task_id 0），或按订单圈存（key_task_id 1，
 * 带 key_order_id 和 key_card_num）。不完整交易入口转到 NfcNoTransactionActivity。
 */
public class NfcReadCardActivity extends CrbBaseNfcActivity implements ReadCardContract.ReadCardView {

    private static final int TASK_READ = 0;
    private static final int TASK_RECHARGE = 1;
    /**
     * Application identifier sent with the card info query.
     */
    private static final String CARD_AID = "A000000632010105";

    private int taskId;
    private String orderId;
    private String cardNum;
    private String title;
    private LorvitroReader reader;

    @Override
    public int setLayout() {
        return R.layout.crb_nfcread_activity_read;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // An empty bundle makes the lookups below return their defaults instead of failing on
            // null.
            bundle = new Bundle();
        }
        if (NfcReadServiceConstant.INCOMPLETE_TRANSACTION.equals(bundle.getString(NfcReadServiceConstant.KEY_MICRO_ENTRY))) {
            startActivity(new Intent(this, NfcNoTransactionActivity.class));
            finish();
            // Returns early, so the fields keep their defaults for a screen that is already
            // closing.
            return;
        }
        // Any value other than 1 is handled as a plain read.
        taskId = bundle.getInt("key_task_id", TASK_READ);
        orderId = bundle.getString("key_order_id");
        cardNum = bundle.getString("key_card_num");
        title = bundle.getString("title");
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.getCenterTextView().setText(title);
        } else {
            // An explicit title extra wins. Otherwise the title follows the task.
            titleBar.getCenterTextView().setText(taskId == TASK_RECHARGE ? "公交卡充值" : "NFC读卡");
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new ReadCardPresenterImpl(new ReadCardApiModel());
            }
        });
    }

    @Override
    public void onTagDiscovered(Intent intent) {
        // The reader is stored in the field and in the shared cache before the presenter check, so
        // a tap before the presenter exists is still cached but starts no work.
        reader = SmartCardNfcTag.getInstance(intent);
        LorvitroReaderCacheData.putNfcTag(reader);
        if (presenter == null) {
            return;
        }
        if (taskId == TASK_RECHARGE) {
            // The recharge path shows no loading dialog before calling the presenter.
            presenter.readCard(reader, cardNum, orderId, 1);
        } else {
            showLoading("正在读卡，请勿移开卡片...");
            presenter.queryCardInfo(CARD_AID, reader);
        }
    }

    @Override
    public void onReadFinished() {
        hideLoading();
        showShortToast("圈存成功");
        finish();
    }

    @Override
    public void showCardInfo(CardInfoGather entity) {
        hideLoading();
        CardInfoLauncher.showCardInfo(entity);
        finish();
    }

    @Override
    public void onCardError(int errorCode, String errorMsg) {
        // The activity is not finished on error, so the card can be presented again.
        hideLoading();
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("读卡失败")
                .setContentText(errorMsg)
                .setConfirmText("确定")
                .show();
    }
}
