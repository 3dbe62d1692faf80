/*
 * Receives WeChat SDK callbacks. onCreate builds the IWXAPI and hands it the launching intent, and
 * onNewIntent hands over later ones, so the SDK calls onResp. For a type 5 response it shows a
 * toast and posts an EventMsg with code 42 and outcome 1 or 2 on the default EventBus. It also
 * sends an in-app broadcast whose weichat extra carries the same 1 or 2, then finishes.
 */
package com.mellebex.lorvitro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mellebex.common.eventbus.EventMsg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Created in onCreate; onNewIntent relies on that having run first.
	 */
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent rather than the one that first launched the
		// activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type fall through without finishing, so the activity stays open.
		if(resp.getType()==5){//微信支付返回结果
            // Only errCode 0 counts as success; every other value, negative or positive, takes the
            // failure branch with outcome 2.
            if(resp.errCode==0){
                Toast.makeText(WXPayEntryActivity.this,"支付成功",Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EventMsg<String>(42, 1,"微信支付成功"));
                Intent hIntent = new Intent("com.mellebex.lorvitro.wxapi.weixin");
                hIntent.putExtra("weichat",1);
                // Limits delivery to receivers inside this app's own package.
                hIntent.setPackage(getPackageName());
                sendBroadcast(hIntent);

            }else{
                if(!TextUtils.isEmpty(resp.errStr)){
                    String errStr = resp.errStr;
                }
                Log.e("java", "onResp: "+resp.errCode );
                Intent hIntent = new Intent("com.mellebex.lorvitro.wxapi.weixin");
                hIntent.putExtra("weichat",2);
                hIntent.setPackage(getPackageName());
                sendBroadcast(hIntent);
                EventBus.getDefault().post(new EventMsg<String>(42, 2,"微信支付失败"));
                Toast.makeText(WXPayEntryActivity.this,"支付失败",Toast.LENGTH_LONG).show();

            }

            Log.e("微信支付结果", "onResp: "+resp.errCode );
            Log.e("微信支付结果", "onResp: "+resp.toString() );
			finish();
		}


	}
}
