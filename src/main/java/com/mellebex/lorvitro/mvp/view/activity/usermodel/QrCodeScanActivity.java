/*
 * Scans QR codes with the camera and, for codes carrying channelCode and codeId, opens a web page
 * for that code, prefilled with the user's phone and, when known, identity. After a valid scan the
 * query part is kept in urlCut and isUserRealName picks a path: a verified user fetches user info.
 * An unverified user with an app handling the alipays scheme fetches auth info; AuthTask then runs
 * on a worker thread and mHandler hands the result back for aLiLogin. Without such an app, it
 * opens the page for manual entry. Each identity branch that opens the page also finishes the
 * activity. Preview starts in onStart, recognition restarts in onResume and 3000 ms after each
 * result, and onDestroy releases the camera.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.utils.AuthResult;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.QrCodeScanContract;
import com.mellebex.lorvitro.mvp.model.QrCodeScanModel;
import com.mellebex.lorvitro.mvp.presenter.QrCodeScanPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

import java.util.Map;

/**
 * 扫码界面
 *
 */

public class QrCodeScanActivity extends CrbMvpBaseActivity<QrCodeScanContract.Presenter, QrCodeScanContract.View> implements QrCodeScanContract.View {

    private QRCodeView mQRCodeView;
    private TextView lamp;
    /**
     * True while the flashlight is off, so the next tap turns it on.
     */
    boolean isLamp = true;
    /**
     * Set in getAliLoginInfoSuccess before the thread starts, since the runnable passes it to
     * authV2.
     */
    String authInfo;
    /**
     * Run on a new thread from getAliLoginInfoSuccess; the result is not handled here but posted
     * back through mHandler.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(QrCodeScanActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            // mHandler ignores what and casts obj to the result map, so obj must carry that map.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            LogUtils.d("==authResult:" + authResult.getResultStatus());
            // 判断resultStatus 为“9000”且result_code
            // 为“200”则代表授权成功
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                // Passes the auth code on to the presenter; its outcome comes back in
                // aliLoginSuccess.
                presenter.aLiLogin(authResult.getAuthCode(), "01");
            } else {
                // 其他状态值则为授权失败
                showShortToast("授权失败");

            }
        }
    };
    private SensorManager sensorManager;
    /**
     * Query string of the last valid scan; every web page URL built below starts with it, so it
     * must be set before isUserRealName runs.
     */
    private String urlCut;

    @Override
    public int setLayout() {
        return R.layout.activity_orcode_scan;
    }

    @Override
    public void initView() {
        // The layout view is a ZXingView, held through the QRCodeView type that the delegate and
        // lifecycle calls use.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        lamp = (TextView) findViewById(R.id.tv_open_lamp);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Switches to QR-code style and begins recognition at once.
        mQRCodeView.changeToScanQRCodeStyle();
        mQRCodeView.startSpot();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_open_lamp)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_lamp:
                // Toggles the flashlight and its label together, keeping isLamp in step with the
                // light.
                if (isLamp) {
                    mQRCodeView.openFlashlight();
                    lamp.setText("关灯");
                    isLamp = false;
                } else {
                    isLamp = true;
                    lamp.setText("开灯");
                    mQRCodeView.closeFlashlight();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Registered for the light sensor in onResume and removed in onPause, so it only gets readings
     * while the activity is in front.
     */
    private SensorEventListener listener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                float lux = event.values[0];
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("扫一扫");
        commonTitleBar.getRightTextView().setText("登记记录");

    }

    @Override
    public void onClicked(View v, int action, String extra) {
        super.onClicked(v, action, extra);
        switch (action) {
            case 3: // 标题栏右侧文字
                toH5("https://pay.farecard.example:16040/dist/#/outbreakrecord");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the sensor listener stops while the activity
        // is paused.
        sensorManager.unregisterListener(listener);
    }

    @Override
    public void initDataMVP() {
        // Each decoded text arrives in onScanQRCodeSuccess, which restarts recognition after a
        // delay.
        mQRCodeView.setDelegate(new QRCodeView.Delegate() {

            @Override
            public void onScanQRCodeSuccess(String result) {
                Log.d("二维码扫描结果", "result:" + result);
                vibrate();
                // Only text containing both substrings counts as a valid code;
                // "x?channelCode=1&codeId=2" passes and keeps "channelCode=1&codeId=2", while
                // other text shows an error toast.
                if (result.contains("channelCode") && result.contains("codeId")) {
                    urlCut=urlCut(result);
                    isUserRealName();
                } else {
                    Toast.makeText(QrCodeScanActivity.this, "您扫描的二维码有误。", Toast.LENGTH_LONG).show();
                }
                // Restarts recognition 3000 ms later for valid and invalid codes alike; the null
                // check covers a destroy in between, since onDestroy clears mQRCodeView.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mQRCodeView != null) {
                            mQRCodeView.startSpot();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                Toast.makeText(QrCodeScanActivity.this, "打开相机错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new QrCodeScanPresenter(new QrCodeScanModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mQRCodeView.showScanRect(); // 显示扫描框
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts recognition on every resume, as well as the start in initView.
        mQRCodeView.startSpot();
        // Delivers light readings at the normal rate while the activity is resumed.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放摄像头
        mQRCodeView.stopCamera();
        // Runs after stopCamera so the view is torn down only once the camera is released.
        mQRCodeView.onDestroy();
        // Cleared so a pending delayed restart finds null and skips startSpot.
        mQRCodeView = null;
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as feedback for each decoded code.
        vibrator.vibrate(200);
    }

    public void isUserRealName() {
        UserData userData = UserCacheData.getUserData();
        boolean realName = userData.isRealName();//确认该用户是否已实名认证
        // Unverified users go through app authorisation when the app is installed, otherwise
        // straight to manual entry on the web page; verified users fetch their stored info to
        // prefill it.
        if (!realName) {
            if (checkAliPayInstalled(this)) {
                presenter.getAliLoginInfo();

            } else {
                toH5("https://pay.farecard.example:16040/dist/#/outbreak?"+urlCut+"&phone="+userData.getPhone()+"&cerType=01");
                showLongToast("请手动填写身份信息");
                finish();
            }
        } else {
            presenter.getUserInfo();
        }
    }


    /**
     * Returns the text after a single '?', or "" when the input is null or has none or several;
     * "a?b=1&c=2" gives "b=1&c=2", while "a?b?c" gives "".
     */
    public String urlCut(String url) {
        String data = "";
        if (null != url) {
            String[] conn = url.split("[?]");    //根据？分割
            if (conn.length == 2) {   //url中只有一个问号（？）
                data = conn[1];
            }
        }
        return data;
    }

    @Override
    public void getAliLoginInfoSuccess(String successInfo) {
        // Clears the progress dialog before the authorisation thread is started.
        dismissProgressDialog();
        authInfo = successInfo;
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void aliLoginSuccess(UserData successInfo) {
        LogUtils.d("userData:" + successInfo.toString());
        if(successInfo.getIsCerNo().equals("01")){//支付宝未实名

            showLongToast("支付宝未实名，请手动输入身份信息");
            toH5("https://pay.farecard.example:16040/dist/#/outbreak?"+urlCut+"&phone="+successInfo.getPhone()+"&cerType=01");
            finish();

        }else if(successInfo.getIsCerNo().equals("03")){//不一致

            showLongToast("支付宝实名手机号码与畅行通登录手机号码不一致，请手动输入身份信息");
            toH5("https://pay.farecard.example:16040/dist/#/outbreak?"+urlCut+"&phone="+successInfo.getPhone()+"&cerType=01");
            finish();

        }else {//支付宝实名手机号码与登录手机号码一致
            // Any value other than "01" or "03" lands here and continues to getUserInfo, as the
            // verified-user path does.
            presenter.getUserInfo();
        }

    }

    @Override
    public void getUserInfoSuccess(UserData successInfo) {
        Log.e("疫情用户信息", successInfo.toString());
        // Both name and ID card are needed to prefill identity; if either is empty, the page opens
        // with the phone only and asks for manual entry.
        if (!TextUtils.isEmpty(successInfo.getRealName()) && !TextUtils.isEmpty(successInfo.getIdCard())) {
            toH5("https://pay.farecard.example:16040/dist/#/outbreak?" + urlCut + "&realname=" + successInfo.getRealName() + "&idcard=" + successInfo.getIdCard() + "&phone=" + successInfo.getPhone() + "&cerType=01");
            finish();
        } else {
            toH5("https://pay.farecard.example:16040/dist/#/outbreak?" + urlCut + "&phone=" + successInfo.getPhone() + "&cerType=01");
            showLongToast("请手动填写身份信息");
            finish();
        }

    }

    @Override
    public void getUserInfoFail() {
        showLongToast("请手动填写身份信息");
        UserData userData = UserCacheData.getUserData();
        // Falls back to the cached user's phone because the info fetch failed.
        toH5("https://pay.farecard.example:16040/dist/#/outbreak?"+urlCut+"&phone="+userData.getPhone()+"&cerType=01");
        finish();
    }

    public boolean checkAliPayInstalled(Context context) {

        // Asks the package manager for an activity handling this scheme; a null component means no
        // installed app can open it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void toH5(String linkUrl) {
        // 1: 以网页方式打开
        LorvitroAppSwithAppUtils.toApp(1, null, linkUrl);

    }

}
