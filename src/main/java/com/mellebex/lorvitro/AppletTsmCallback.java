/*
 * Drives the add-card flow of AppletActivity from server responses, keyed by talk type. Type 24
 * fills in the app details, and 22 chooses between a free download and a paid path. The paid path
 * sends an abnormal-order query whose reply is handled as type 39, while 38 and 100 both resume
 * installation through continueInstall. Results are passed on through fields of the activity
 * (appAid, appletVersion, chargeApply, orderId, freeDownload), so later steps depend on earlier
 * ones having run. Each failure branch shows a toast and closes the progress dialog; unlisted
 * types are ignored.
 */
package com.mellebex.lorvitro;

import android.util.Base64;

import com.mellebex.lorvitro.bean.AbnormalOrder;
import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.bean.ChargeApply;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.bean.AbnormalOrderInfo;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

class AppletTsmCallback implements ResponseCallback {
    final AppletActivity activity;

    AppletTsmCallback(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperFailure(int talkType, Error e) {
        if (talkType == 24) {
            activity.showToast(e.toString());
            activity.dismissDialog();
        } else if (talkType == 22) {
            activity.showToast("计费申请失败");
            activity.dismissDialog();
        } else if (talkType == 39) {
            activity.showToast("异常订单查询失败");
            activity.dismissDialog();
        } else if (talkType == 38) {
            activity.showToast("电信认证码获取失败");
            activity.dismissDialog();
        } else if (talkType == 100) {//联通创建安全域失败
            activity.showToast("联通创建安全域失败");
            activity.dismissDialog();
        } else if (talkType == 23) {
            activity.showToast("放弃开卡失败");
            activity.dismissDialog();
        }

    }

    @Override
    public void onOperSuccess(int talkType, Object object) {
        if (talkType == 24) {
            //应用详情查询
            LorvitroLogUtil.i(activity.tag, "应用详情-->" + talkType);
            // A null result leaves appInformation null, and appAid and appletVersion keep whatever
            // values they held before.
            activity.appInformation = (AppInformation) object;
            if (activity.appInformation == null) {
                activity.showToast("未获取到数据");
            } else {
                LorvitroLogUtil.i(activity.tag, "appInformation:" + activity.appInformation);
                activity.appAid = activity.appInformation.getAppAID();
                activity.appletVersion = activity.appInformation.getAppletVersion();
                // The icon field holds Base64 text; its decoded bytes are read as the image
                // address handed to imageLoader.
                byte[] decode = Base64.decode(activity.appInformation.getAppIcon().getBytes(), Base64.CRLF);
                String imgurl = new String(decode);
                LorvitroLogUtil.i(activity.tag, "imgurl:" + imgurl);
                activity.imageLoader.displayImage(imgurl, activity.appIconView);
                activity.briefView.setText(activity.appInformation.getAppBrief());
                activity.providerView.setText("发行方：" + activity.appInformation.getAppProvidor());
            }
        } else if (talkType == 22) {
            //计费申请结果查询
            LorvitroLogUtil.i(activity.tag, "计费申请-->" + talkType);
            activity.chargeApply = (ChargeApply) object;
            if (activity.chargeApply == null) {
                activity.showToast("未请求到数据");
            } else {
                LorvitroLogUtil.i(activity.tag, "list:" + activity.chargeApply);
                // isFree is compared as text: exactly "00" means free, null is treated as an
                // error, and any other value such as "01" takes the paid path.
                String isfree = activity.chargeApply.getIsFree();
                LorvitroLogUtil.i(activity.tag, "isFree:" + isfree);
                if (isfree == null) {
                    activity.showToast("系统异常，请稍后");
                } else if (isfree.equals("00")) {
                    LorvitroLogUtil.i(activity.tag, "免费-->直接下载");
                    activity.freeDownload = true;
                    // The free download only starts when a BLE reader is bound; otherwise
                    // freeDownload stays true but nothing is installed.
                    if (activity.getBleReader() != null) {
                        activity.startDownload();
                    } else {
                        activity.showToast("手环未绑定");
                    }
                } else {
                    LorvitroLogUtil.i(activity.tag, "付费应用-->检查是否存在异常订单");
                    activity.setDialogMessage("查询异常订单");
                    // The query carries the appAid stored by the type-24 branch; the type-39
                    // branch below handles the reply.
                    String abnomalOrder = XmlCreateUtil.createAbnormalOrderXml(activity.appAid, 1);
                    activity.operator.queryAbnormalOrder(abnomalOrder);
                }

            }

        } else if (talkType == 39) {
            //异常订单查询
            LorvitroLogUtil.i(activity.tag, "");
            AbnormalOrder abnomalOrder = (AbnormalOrder) object;
            LorvitroLogUtil.i(activity.tag, "abnormal:" + abnomalOrder);
            // Order result "0" leads to a fee confirmation and "1" to resuming an existing order;
            // any other value does nothing and leaves the dialog open.
            if ("0".equals(abnomalOrder.getOrderResult())) {
                LorvitroLogUtil.i(activity.tag, "付费应用-->请求申请支付订单");
                activity.freeDownload = false;
                // feeNum comes from the chargeApply stored by the type-22 branch, so this branch
                // needs that response first; getAmount2Decimal formats it for the prompt.
                activity.feeNum = CommonUtil.getAmount2Decimal(activity.chargeApply.getFeeNum());
                LorvitroLogUtil.i(activity.tag, "feeNum:" + activity.feeNum);
                activity.chargeApply.getDesc();
                activity.dismissDialog();
                //弹出对话框提示开卡费
                activity.showAlertDialog(68, "提示", "确定", "取消", "本次开卡将收取" + activity.feeNum + "元开卡费");
            } else if ("1".equals(abnomalOrder.getOrderResult())) {
                LorvitroLogUtil.i(activity.tag, "存在异常订单:" + abnomalOrder.getExeOrderList());
                if (abnomalOrder.getExeOrderList() != null && abnomalOrder.getExeOrderList().size() > 0) {
                    activity.freeDownload = false;
                    // Only the first listed abnormal order is taken, and its id is kept in orderId
                    // for later steps.
                    activity.orderId = ((AbnormalOrderInfo) abnomalOrder.getExeOrderList().get(0)).getOrderId();
                    activity.dismissDialog();
                    activity.showAlertDialog(69, "失败提示", "继续添加", "取消发卡", "该应用存在异常订单,是否继续？");
                    // This is the same flag that AppletApduCallback sets when an install fails, so
                    // dialog 69 is reached with it set on both paths.
                    activity.hasAbnormalOrder = true;
                } else {
                    activity.showToast("异常订单获取失败");
                    activity.dismissDialog();
                }

            }
        } else if (talkType == 38) {
            // Types 38 and 100 both continue through continueInstall, as SeInitCallback does on
            // its own success.
            activity.continueInstall();


        } else if (talkType == 100) {
            //安装SSD(联通)
            activity.continueInstall();

        } else if (talkType == 23) {
            DialogUtil.showToast(activity.getApplicationContext(), "您放弃了开卡,退款会原路径返回");
            activity.dismissDialog();
        }
    }
}
