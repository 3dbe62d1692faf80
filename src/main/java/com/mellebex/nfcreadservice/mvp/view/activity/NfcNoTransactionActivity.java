/*
 * A screen that runs the incomplete-trade flow. It asks for a card tap, and every discovered tag
 * becomes the cached reader, which is passed to the presenter with the current flow mode, trade
 * number and card number. A query result asks whether to make up the payment; confirming calls
 * confirmPayment. That call's success arrives in showConfirmError, which stores the returned trade
 * number, switches to mode 2 and starts the confirm pass at once if the card can still be
 * selected; otherwise the next tap starts it. Success ends the screen with a toast.
 */
package com.mellebex.nfcreadservice.mvp.view.activity;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.nfcreadservice.R;
import com.mellebex.nfcreadservice.util.AmountFormatter;
import com.mellebex.nfcreadservice.mvp.contract.IncompleteContract;
import com.mellebex.nfcreadservice.mvp.model.IncompleteApiModel;
import com.mellebex.nfcreadservice.mvp.presenter.IncompleteTradePresenter;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.IncompleteQueryInfo;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;

public class NfcNoTransactionActivity extends CrbNoBaseNfcActivity implements IncompleteContract.IncompleteView
{
    private LorvitroReader reader;

    @Override
    public int setLayout()
    {
        return R.layout.crb_nfcread_activity_notrace;
    }

    @Override
    public void initView()
    {
    }

    @Override
    public void initData()
    {
        // Starts from whatever reader is cached and may be null; each tap replaces it.
        reader = LorvitroReaderCacheData.getNfcTag();
    }

    private void showTipDialog(String msg)
    {
        new SweetAlertDialog(this)
                .setTitleText("提醒")
                .setContentText(msg)
                .setConfirmText("确定")
                .show();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    public void setTitle(CommonTitleBar titleBar)
    {
        titleBar.getCenterTextView().setText("不完整交易查询");

    }

    @Override
    public void onTagDiscovered(Intent intent)
    {
        reader = SmartCardNfcTag.getInstance(intent);
        // The new tag is cached as well, so initData in a later instance picks it up.
        LorvitroReaderCacheData.putNfcTag(reader);


        // Before a query result exists, an empty card number is sent.
        if (incompleteInfo != null)
        {
            presenter.startIncomplete(reader, pendingTradeNo,incompleteInfo.getCardNo(),0,flowMode);
        }
        else
        {
            presenter.startIncomplete(reader, pendingTradeNo,"",0,flowMode);
        }


    }

    /**
     * Starts in query mode (1) and stays at 2 once showConfirmError has run, so later taps
     * continue the confirm pass.
     */
    private int flowMode = 1;

    /**
     * Set by showQueryResult and read by onTagDiscovered and showConfirmError to supply the card
     * number and amount.
     */
    IncompleteQueryInfo incompleteInfo;

    private String pendingTradeNo;

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // The loader creates the presenter with a new API model.
        return new PresenterLoader<>(this,
                new PresenterFactory()
                {
                    @Override
                    public Presenter create()
                    {
                        return new IncompleteTradePresenter(new IncompleteApiModel());
                    }
                });
    }

    @Override
    public void initDataMVP()
    {
        // Only a prompt is shown here; nothing is read until a tag is discovered.
        showTipDialog("请将卡片贴到手机后面，查询不完整交易");
    }

    @Override
    public void showError(int errCode, String errMsg)
    {
        showShortToast(errMsg);
    }

    @Override
    public void showQueryResult(final IncompleteQueryInfo queryInfo)
    {
        this.incompleteInfo = queryInfo;

        new SweetAlertDialog(this, 0)
                .setTitleText("提示")
                .setContentText("您有一笔" + AmountFormatter.formatAmount(queryInfo.getTradeAmount()) + "元的交易未完成，是否补扣")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {

                        sweetAlertDialog.dismiss();
                        // Passes the query result's card number as the first argument, its trade
                        // amount, and an empty response list.
                        presenter.confirmPayment(queryInfo.getCardNo(), queryInfo.getTradeAmount(), new ArrayList<RAPDU>());

                    }
                })
                .setCancelText("退出")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showQueryError(String errMsg)
    {
        new SweetAlertDialog(this, 0)
                .setTitleText("提示")
                .setContentText(errMsg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        // The dialog is only dismissed, so the screen stays open for another tap.
                        sweetAlertDialog.dismiss();

                    }
                })
                .show();
    }

    @Override
    public void showConfirmError(String pendingTradeNo)
    {
        // The presenter calls this when confirmPayment succeeds, passing the card trade number
        // from the reply.
        showTipDialog("请再次贴卡完成补扣");

        this.pendingTradeNo = pendingTradeNo;

        flowMode = 2;



        if (reader != null)
        {
            // If the card is still in the field and can be selected, the confirm pass starts
            // immediately; if not, nothing happens until the next tap, which now uses mode 2.
            if (TrafficCardFactory.getInstance("", reader).selectCard("").isOk())
            {
                // The long trade amount is cast to int for startIncomplete.
                presenter.startIncomplete(reader, pendingTradeNo,incompleteInfo.getCardNo(),(int) incompleteInfo.getTradeAmount(),flowMode);
            }
        }
    }

    @Override
    public void showCutpaymentError(String errMsg)
    {
        new SweetAlertDialog(this, 0)
                .setTitleText("提示")
                .setContentText(errMsg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        sweetAlertDialog.dismiss();
                        // A cut-payment error closes the screen once the dialog is confirmed.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showConfirmResult(IncompleteQueryInfo data)
    {
        showShortToast("补扣成功");
        finish();
    }

}
