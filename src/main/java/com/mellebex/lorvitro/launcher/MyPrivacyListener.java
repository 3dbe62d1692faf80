/*
 * Shows a consent dialog that cannot be cancelled, with two tappable agreement links, reports the
 * user's choice to the callback, and on acceptance turns the host activity into an ad splash
 * screen. After consent it binds the ad image and skip views found by name in the activity, asks
 * an AdBusinessPresenter for advertising, and receives the answer through the
 * AdBusinessContract.View methods. A shown ad starts a three-tick countdown on the skip label. The
 * countdown ending, a skip tap, a banner tap, an empty result or a failed load all end in
 * launcherApp, which opens the guide or main screen and finishes the activity. The activity,
 * views, ad list and countdown subscription are instance state shared by these steps.
 */
package com.mellebex.lorvitro.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.utils.PrivacyListener;
import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.quinox.api.QuinoxAgent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.lorvitro.mvp.contract.AdBusinessContract;
import com.mellebex.lorvitro.mvp.model.AdBusinessModel;
import com.mellebex.lorvitro.mvp.presenter.AdBusinessPresenter;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.app.FirstGuideActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义隐私展示页面
 */
public class MyPrivacyListener implements PrivacyListener, AdBusinessContract.View {

    /**
     * Host activity stored in showPrivacy; every later view lookup, navigation and finish goes
     * through it, so showPrivacy must run before any other path here.
     */
    private Activity activity;
    /**
     * Created lazily on the first loadAdData call with this object as its view, then reused.
     */
    private AdBusinessPresenter presenter;
    /**
     * Bound by initView; loadAdvertisingSuccess and the countdown write to these views, so
     * initView must run before the ad load starts.
     */
    private ImageView adImgView;
    private TextView adSkipTextView;
    /**
     * Last ad list delivered by loadAdvertisingSuccess; only its first entry is used, for both the
     * image and the banner tap target. Null until a load succeeds.
     */
    List<AdvertisingData> advertisingData;


    /**
     * Kept only as a reference; the handle that can stop the countdown is mDisposable, captured in
     * onSubscribe.
     */
    Observer mObserver;
    Disposable mDisposable;

    /**
     * Does nothing without a callback; with a callback but no activity it reports false at once
     * without showing anything.
     */
    @Override
    public void showPrivacy(Activity activity, final PrivacyResultCallback privacyResultCallback) {
        if (privacyResultCallback!=null){
            if (activity!=null){
                this.activity = activity;
                Dialog dialogPolicy=new Dialog(activity);
                // Back presses cannot close the dialog, so it stays until one of the two buttons
                // is pressed.
                dialogPolicy.setCancelable(false);
                // The layout is inflated from the named bundle's resources rather than the
                // activity's own, and the parser is handed straight to the inflater.
                XmlResourceParser ele = QuinoxAgent.getInstance().getResourcesByBundle("com-crb-lorvitro-launcher-chinat-union").getLayout(R.layout.host_sercet_policy);
                View viewPolicy= activity.getLayoutInflater().inflate(ele, null);
                dialogPolicy.setContentView(viewPolicy);
                dialogPolicy.show();
                TextView mPolicyWebview = viewPolicy.findViewById(R.id.policyWebView);

                // Each link text gets a colour span and a clickable span over its full length; the
                // clickable span opens the agreement page through LorvitroAppSwithAppUtils.toApp and
                // turns off the default underline.
                SpannableString ss = new SpannableString("《用户协议》");
                    ForegroundColorSpan uc = new ForegroundColorSpan(Color.parseColor("#F8CA39"));
                ss.setSpan(uc, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        LorvitroAppSwithAppUtils.toApp(1,null, "https://pay.cardservice.example:16040/dist/#/agreement?goIndex=1");
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString ss2 = new SpannableString("《隐私政策》");
                ForegroundColorSpan uc2 = new ForegroundColorSpan(Color.parseColor("#F8CA39"));
                ss2.setSpan(uc2, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        LorvitroAppSwithAppUtils.toApp(1,null, "https://pay.cardservice.example:16040/dist/#/privacyPolicy");
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // setText followed by append builds one text: intro, first link, joiner, second
                // link, closing text; appending keeps the spans of each SpannableString.
                mPolicyWebview.setText("欢迎来到交通联合\n" +
                        "在您使用前，请认真阅读并了解我们的");
                mPolicyWebview.append(ss);
                mPolicyWebview.append("和");
                mPolicyWebview.append(ss2);
                mPolicyWebview.append("，我们将严格遵守您同意的各项条款使用您的信息，以便为您提供更好的服务。\n" +
                       "点击【同意】开始接受我们的服务，我们将严格保护您的个人信息，确保信息安全");
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpans.
                mPolicyWebview.setMovementMethod(LinkMovementMethod.getInstance());
                WindowManager.LayoutParams p = dialogPolicy.getWindow().getAttributes();
                // Dialog width is the screen width minus 72dp, e.g. 1080px minus 216px at density
                // 3.0 gives 864px, leaving 36dp on each side once centred.
                p.width = (int) ScreenUtils.getScreenWidth()-dp2px(activity,72f);
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.gravity = Gravity.CENTER;//设置dialog 在布局中的位置
                dialogPolicy.getWindow().setAttributes(p);
                // Removes the default dialog window background so only the inflated layout is
                // drawn.
                dialogPolicy.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                //  协议确认
                dialogPolicy.findViewById(R.id.confirm_policy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters: the callback is told true before the ad views are bound,
                        // and initView must precede loadAdData because the load result writes into
                        // adImgView and adSkipTextView.
                        dialogPolicy.dismiss();
                        privacyResultCallback.onResult(true);
                        initView();
                        /**
                         * 加载广告数据
                         */
                        loadAdData();
                    }
                });
                //  协议取消
                dialogPolicy.findViewById(R.id.cancel_policy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogPolicy.dismiss();
                        // Declining reports false, then finishes the activity and ends the whole
                        // process.
                        privacyResultCallback.onResult(false);
                        if (activity!=null){
                            activity.finish();
                            System.exit(0);
                        }

                    }
                });
            }else {
                privacyResultCallback.onResult(false);
            }

        }
    }

    /**
     * Converts dp to pixels using the display density; any fraction is dropped by the int cast.
     */
    private int dp2px(Context context,float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    private void loadAdData(){
        if (presenter==null){
            presenter = new AdBusinessPresenter(new AdBusinessModel(),this);
        }
        presenter.loadAdvertising();
    }

    private void initView(){
       // Ids are looked up by name at runtime through getResourceId, so the activity's layout must
       // contain views named iv_load_ad and tv_skip_ad in the application package's R class.
       int adViewId =  getResourceId(activity, "id", "iv_load_ad");
       int adSkipViewId =  getResourceId(activity, "id", "tv_skip_ad");
       adImgView = activity.findViewById(adViewId);
       adImgView.setOnClickListener(onClickSdViewListener);
       adSkipTextView = activity.findViewById(adSkipViewId);
        // Pushes the skip label below the status bar by adding a top margin equal to the bar's
        // height.
        BarUtils.addMarginTopEqualStatusBarHeight(adSkipTextView);
        adSkipTextView.setOnClickListener(onClickSdSkipViewListener);

        getWindows();
        adImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Sizes the ad image to the full display width and three quarters of its height; the quarter
     * is integer-divided first, e.g. a height of 2401 gives 600, then 1800.
     */
    private void getWindows(){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width1 = point.x;
        int height1 = point.y;
        ViewGroup.LayoutParams layoutParams = adImgView.getLayoutParams();
        int he = height1/4;
        layoutParams.height = (he*3);
        layoutParams.width = width1;
        adImgView.setLayoutParams(layoutParams);
    }

    View.OnClickListener onClickSdViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A banner tap does nothing until an ad list has arrived and its first entry has a
            // non-empty URL; when it does, the tap launches the next screen and then opens that
            // URL.
            if (advertisingData!=null&&advertisingData.size()!=0){
                String jumpUrl = advertisingData.get(0).getBannerUrl();
                if (!TextUtils.isEmpty(jumpUrl)){
                    launcherApp();
                    LorvitroAppSwithAppUtils.toApp(1,null,jumpUrl);
                }
            }

        }
    };
    View.OnClickListener onClickSdSkipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launcherApp();
        }
    };


    /**
     * Stops the countdown first so its onComplete cannot trigger a second launch after a skip or
     * banner tap. An empty first-launch flag means a first run: the guide screen opens and the
     * flag is stored as "false"; any stored value opens MainActivity. The host activity is
     * finished either way.
     */
    private void launcherApp(){
        disposeCounter();
        String isFirst= UserCacheData.getUserIsFirstLaunch();
        LogUtils.d("MockLauncherActivityAgent"+":第一次登录："+isFirst );
        LogUtils.d("MockLauncherActivityAgent"+":"+SPUtils.getInstance().getString("is_first_launch_new") );
        if(TextUtils.isEmpty(isFirst)){
            LorvitroAppSwithAppUtils.toActicvity(activity,null,FirstGuideActivity.class);
            UserCacheData.putUserIsFirstLaunch("false");
        }else{
            LorvitroAppSwithAppUtils.toActicvity(activity,null,MainActivity.class);
        }
        activity.finish();
    }


    /**
     * Reads a static int field from the application package's generated R$className class by
     * reflection; any failure, such as an unknown class or field, leaves the result at -1.
     */
    private int getResourceId(Context context, String className, String resourceName){
        int resId = -1;
        try {
            Class<?> R_class = Class.forName(context.getApplicationContext().getPackageName() + ".R$" + className);
            Field field = R_class.getDeclaredField(resourceName);
            resId = field.getInt(null);
        } catch (Exception ignored) {}
        return resId;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Stores the list for the banner click handler. A null or empty list goes straight to
     * launcherApp; otherwise the first ad's Base64 picture is drawn into adImgView and the
     * countdown starts.
     */
    @Override
    public void loadAdvertisingSuccess(List<AdvertisingData> advData) {
        this.advertisingData = advData;
        if (advData==null||advData.isEmpty()){
            launcherApp();
        }else {
            GlideImageLoader.loadBase64Image(advData.get(0).getBannerPic(), adImgView);
            adSkipTextView.setVisibility(View.VISIBLE);
            initCounter();
        }
    }

    /**
     * A failed ad load moves on to the next screen with no ad shown.
     */
    @Override
    public void loadAdvertisingFail() {
        launcherApp();
    }

    /**
     * 倒计时
     */
    public void initCounter() {
        // Disposes any running countdown so that a repeated call cannot leave two timers driving
        // the label.
        disposeCounter();
        long reTime = 2l;
        mObserver = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                adSkipTextView.setText(reTime - aLong + " 跳过");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                setSmsCodeBtnEnableTrue();
            }
        };
        // intervalRange(0, reTime + 1, 0, 1, SECONDS) emits 0, 1 and 2 at 0s, 1s and 2s, so the
        // label reads "2 跳过", "1 跳过", "0 跳过"; after the last value onComplete runs launcherApp.
        // observeOn moves the callbacks to the main thread because they touch a view.
        Observable.intervalRange(0, reTime + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);

    }

    /**
     * Only forwards to launcherApp when the countdown completes.
     */
    private void setSmsCodeBtnEnableTrue() {
        launcherApp();
    }

    /**
     * Does nothing when no countdown has subscribed yet or it has already been disposed.
     */
    private void disposeCounter() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
