/*
 * Runs on the looper it is given and turns task results into calls on the operator's registered
 * callbacks, keyed by message code: 101 pay order, 102 refund, 103 pay result, 104 abnormal order,
 * 105 load status, 106 fill up, 107 card info, 108 trade info. Tasks post from their own threads,
 * and this class moves each result onto the looper's thread. When the matching callback is null
 * the result is only logged. Codes outside 101 to 108 are ignored. Payloads other than the refund
 * code are passed on unchanged, null included.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellebex.lorvitro.load.bean.BusinessType;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrder;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.load.bean.LorvitroFillUp;
import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;
import com.mellebex.lorvitro.load.bean.LorvitroPayResult;
import com.mellebex.lorvitro.load.bean.LorvitroTradeInfo;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

class OperatorHandler extends Handler {

    final LorvitroOperator operator;

    /**
     * The looper chosen here decides which thread runs every callback below.
     */
    OperatorHandler(LorvitroOperator ctticoperator, Looper looper) {
        super(looper);
        operator = ctticoperator;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: // 获取订单
                LorvitroPayOrderInfo orderInfo = (LorvitroPayOrderInfo) msg.obj;
                LogUtilLoad.d("LorvitroOperator", "orderInfo:" + orderInfo);
                if (operator.applyOrderCallback != null)
                    operator.applyOrderCallback.onApplyOrder(orderInfo);
                break;
            case 102: // 撤销
                // The refund outcome is reduced to a code. It is 0 only when the operation result
                // is exactly 1000000. It is 1 for any other value, e.g. 1000001, and 1 when the
                // task returned no BusinessType.
                BusinessType businessType = (BusinessType) msg.obj;
                LogUtilLoad.d("LorvitroOperator", "refund:" + businessType);
                if (operator.applyRefundCallback != null) {
                    if (businessType != null) {
                        if (businessType.getOperationResult() == 1000000)
                            operator.applyRefundCallback.onApplyRefund(0);
                        else
                            operator.applyRefundCallback.onApplyRefund(1);
                    } else
                        operator.applyRefundCallback.onApplyRefund(1);
                }
                break;
            case 103: // 查询服务支付结果
                LorvitroPayResult payResult = (LorvitroPayResult) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "payResult" + payResult);
                if (operator.payResultCallback != null)
                    operator.payResultCallback.onPayResult(payResult);
                break;
            case 104: // 查询异常订单信息
                LorvitroAbnormalOrder abnormalOrder = (LorvitroAbnormalOrder) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "abnormal order:" + abnormalOrder);
                if (operator.abnormalOrderCallback != null)
                    operator.abnormalOrderCallback.onQueryAbnormal(abnormalOrder);
                break;
            case 105:
                // msg.obj must be a non-null Integer, as LoadTask posts, or the unboxing cast
                // throws.
                int loadStatus = (Integer) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "load ststus:" + loadStatus);
                if (operator.loadCallback != null)
                    operator.loadCallback.onLoad(loadStatus);
                break;
            case 106:
                LorvitroFillUp ticFillUp = (LorvitroFillUp) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "fill up:" + ticFillUp);
                if (operator.fillUpCallback != null)
                    operator.fillUpCallback.onFillUp(ticFillUp);
                break;
            case 107: // 查询卡片信息
                LorvitroCardInfo cardInfo = (LorvitroCardInfo) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "cardinfo:" + cardInfo);
                if (operator.cardInfoCallback != null)
                    operator.cardInfoCallback.onQueryCardInfo(cardInfo);
                break;
            case 108: // 查询卡片交易信息
                LorvitroTradeInfo tradeInfo = (LorvitroTradeInfo) msg.obj;
                LogUtilLoad.i("LorvitroOperator", "cardTradeInfo:" + tradeInfo);
                if (operator.tradeInfoCallback != null)
                    operator.tradeInfoCallback.onQueryTradeInfo(tradeInfo);
                break;
        }
    }


}
