/*
 * Lets the user pick a payment method from a dialog built from resource arrays, then launches
 * Alipay, WeChat Pay or UnionPay for a given method and reports the outcome to a LaserPayCallback.
 * startChoosePayWay only returns the choice through choosePayWayResult; the caller then calls
 * startPay with the order data for that method. Alipay's result comes from a background thread and
 * is posted to the main thread. WeChat reports only a failure to send here. UnionPay's result
 * arrives in the activity's result callback and must be passed to handleActivityForResult.
 */
package com.mellebex.pay.operator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mellebex.pay.R;
import com.mellebex.pay.util.LaserPayConfig;
import com.mellebex.pay.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 聚合支付：弹出支付方式列表（array_payway_*），按选中的方式拉起支付宝、微信或银联支付，
 * 结果交给 LaserPayCallback。银联的结果经 handleActivityForResult 回来。
 */
public class LaserPay {
    private static final String TAG = "LaserPay";

    private final Activity activity;
    private final LaserPayCallback callback;
    /**
     * Mode string passed to the UnionPay SDK. It defaults to the production value "00".
     */
    private String unionPayMode = "00";

    public LaserPay(Activity activity, LaserPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * true 为银联测试环境（"01"），false 为正式环境（"00"）
     */
    public void setUnionPayEnv(boolean test) {
        unionPayMode = test ? "01" : "00";
    }

    /**
     * 弹出支付方式列表，checkedWay 为默认选中的支付方式
     */
    public void startChoosePayWay(int checkedWay) {
        // The name, way, enable and icon arrays are indexed together, so they must have the same
        // length and order.
        final String[] names = activity.getResources().getStringArray(R.array.array_payway_name);
        final int[] ways = activity.getResources().getIntArray(R.array.array_payway_index);
        final int[] enabled = activity.getResources().getIntArray(R.array.array_payway_enable);
        TypedArray icons = activity.getResources().obtainTypedArray(R.array.array_payway_icon);
        // Icon ids are copied out so the typed array can be recycled while the dialog is still in
        // use.
        final int[] iconIds = new int[icons.length()];
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();
        // A one-element array lets the inner listeners change the choice. It holds a pay way
        // value, not a list position.
        final int[] checked = {checkedWay};

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_pay);
        final ListView list = (ListView) dialog.findViewById(R.id.list_payway);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public Object getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                return ways[position];
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : activity.getLayoutInflater().inflate(R.layout.item_list_payway, parent, false);
                ((ImageView) row.findViewById(R.id.img_item_list_payway_icon)).setImageResource(iconIds[position]);
                ((TextView) row.findViewById(R.id.txt_item_list_payway_name)).setText(names[position]);
                // The row is ticked when its pay way equals the current choice. With ways {1,2,3}
                // and choice 2, the second row is ticked.
                row.findViewById(R.id.img_item_list_payway_choose).setSelected(ways[position] == checked[0]);
                // Only rows whose enable value is 1 are clickable. isEnabled below applies the
                // same rule to list clicks.
                row.setEnabled(enabled[position] == 1);
                return row;
            }

            @Override
            public boolean isEnabled(int position) {
                return enabled[position] == 1;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged redraws the rows so that only the new choice shows as
                // ticked.
                checked[0] = ways[position];
                adapter.notifyDataSetChanged();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.imgbtn_pay_back).setOnClickListener(close);
        dialog.findViewById(R.id.view_dismiss).setOnClickListener(close);
        dialog.findViewById(R.id.btn_pay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports the choice even if it is still the initial default. No payment is
                // started here.
                callback.choosePayWayResult(checked[0]);
            }
        });
        dialog.show();
    }

    /**
     * 按支付方式拉起支付。payInfo：支付宝为订单串，银联为交易流水号（TN），微信为支付参数 JSON。
     */
    public void startPay(int payWay, String payInfo) {
        LogUtil.d(TAG, "startPay:" + payWay);
        switch (payWay) {
            case LaserPayConfig.PAYWAY_ALIPAY:
                payWithAlipay(payInfo);
                break;
            case LaserPayConfig.PAYWAY_WEIXIN_WALLET:
                payWithWeChat(payInfo);
                break;
            case LaserPayConfig.PAYWAY_UNIONPAY:
                // No callback is made here. The result returns through handleActivityForResult.
                UPPayAssistEx.startPay(activity, null, null, payInfo, unionPayMode);
                break;
            default:
                LogUtil.e(TAG, "unsupported pay way:" + payWay);
                // Unknown pay ways are reported as a failure straight away.
                callback.payFailure();
                break;
        }
    }

    private void payWithAlipay(final String orderInfo) {
        final Handler main = new Handler(Looper.getMainLooper());
        // payV2 blocks, so it runs on a new thread. The true argument asks the SDK to show its own
        // loading UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                LogUtil.i(TAG, "alipay:" + result);
                // Posting to the main-looper handler makes the callbacks arrive on the main
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // Status 9000 maps to success and 6001 to cancel. Any other status,
                        // including a missing one, maps to failure.
                        if (TextUtils.equals(status, "9000")) {
                            callback.paySuccess();
                        } else if (TextUtils.equals(status, "6001")) {
                            callback.payCancel();
                        } else {
                            callback.payFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private void payWithWeChat(String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            // optString turns missing keys into empty strings instead of throwing. Only JSON that
            // cannot be parsed reaches the catch.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            // The package value is a fixed string, not taken from the JSON.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            // A false return from sendReq is reported as a failure at once. The outcome of a
            // request that was sent does not return through this class.
            if (!api.sendReq(req)) {
                callback.payFailure();
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "wechat pay info:" + e.getMessage());
            callback.payFailure();
        }
    }

    /**
     * 银联支付结果：pay_result 为 success、fail 或 cancel
     */
    public void handleActivityForResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and intents without extras, so it can be called for every
        // activity result.
        if (requestCode != LaserPayConfig.UP_REQUEST_CODE || data == null || data.getExtras() == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        // The match is case-insensitive. Anything other than success or cancel, including a
        // missing value, counts as failure.
        if ("success".equalsIgnoreCase(payResult)) {
            callback.paySuccess();
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            callback.payCancel();
        } else {
            callback.payFailure();
        }
    }
}
