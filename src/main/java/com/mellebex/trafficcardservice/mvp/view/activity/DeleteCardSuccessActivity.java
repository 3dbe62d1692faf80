/*
 * Shows the screen after a card deletion and lets the user either close it or request the deleted
 * card's refund order. It reads the card from the intent extra "key_card_info" and announces the
 * deletion on the EventBus. The second button asks DeleteCardPresenter to delete by card number
 * and SE id. The presenter answers through onDeleteCardOrder, which opens the refund details for
 * the returned order id.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.contract.DeleteCardSuccessContract;
import com.mellebex.trafficcardservice.mvp.model.DeleteCardSuccessModel;
import com.mellebex.trafficcardservice.mvp.presenter.DeleteCardPresenter;
import com.mellebex.tsmservice.entity.respond.pay.DeleteCardOrder;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

import org.greenrobot.eventbus.EventBus;

public class DeleteCardSuccessActivity
        extends CrbMvpBaseActivity<DeleteCardSuccessContract.DeleteCardPresenterApi, DeleteCardSuccessContract.DeleteCardSuccessView>
        implements DeleteCardSuccessContract.DeleteCardSuccessView
{

    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_recharge1)
    Button btnRecharge1;

    private HuaweiTrafficCardInfo cardInfo;

    @Override
    public int setLayout()
    {
        return R.layout.tsm_activity_delete_card_success;
    }

    @Override
    public void initView()
    {
        // Posts an EventMsg built from 24, 1 and a deletion text; HuaWeiCardInfoActivity finishes
        // itself when it receives an event whose tag is 24, as long as it is still registered on
        // the bus.
        EventBus.getDefault().post(new EventMsg(24, 1, "删卡成功"));
    }

    @Override
    public void initData()
    {
        // The card must be passed as a Serializable under "key_card_info"; clickRecharge later
        // reads its card number and SE id from this field.
        cardInfo = (HuaweiTrafficCardInfo) getIntent().getSerializableExtra("key_card_info");

        // Without the card there is nothing to delete, so the screen shows a toast and closes; the
        // return keeps the log line below from reading a null card.
        if (cardInfo == null)
        {
            ToastUtils.showShort("获取退款状态失败");
            finish();
            return;
        }

        LogUtils.d("cardNo:" + cardInfo.getCardNo() + " seid:" + cardInfo.getSeId());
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
     * Both buttons share this handler; an id other than the two listed does nothing.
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
                // The outcome does not come back here as a return value; it arrives through
                // onDeleteCardOrder.
                presenter.deleteCard(cardInfo.getCardNo(), cardInfo.getSeId());
                break;
        }
    }

    @Override
    public Loader<DeleteCardSuccessContract.DeleteCardPresenterApi> onCreateLoader(int loaderId, Bundle bundle)
    {
        return new PresenterLoader<>(this, new PresenterFactory()
        {
            @Override
            public Presenter create()
            {
                // Each presenter the loader requests is a DeleteCardPresenter over a new
                // DeleteCardSuccessModel.
                return new DeleteCardPresenter(new DeleteCardSuccessModel());
            }
        });
    }

    @Override
    public void initDataMVP()
    {
    }

    @Override
    public void onDeleteCardOrder(DeleteCardOrder order)
    {
        // Only the order id is passed on, and this screen is not closed afterwards.
        TsmServiceAppSwitcher.toRefundDetails(order.getOrderId());
    }
}
