/*
 * Drives the framework's launcher activity through preInit and postInit to show a splash ad before
 * entering the app. postInit finds the ad image and skip views by resource name, sizes the image
 * to the screen, then requests ads from a lazily created AdBusinessPresenter with this agent as
 * its view. A non-empty result shows the first ad and starts a three-second countdown. Six events
 * lead to launcherApp: a skip, an ad tap with a banner URL, an empty result, a failure, or the
 * countdown's end. launcherApp cancels the countdown, opens the guide or main screen, and finishes
 * the activity.
 */
package com.mellebex.lorvitro.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherActivityAgent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.commonui.titlebar.statusbar.StatusBarUtils;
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

public class MockLauncherActivityAgent extends LauncherActivityAgent implements AdBusinessContract.View {
    private ImageView adImgView;//广告容器
    private TextView adSkipTextView;//广告跳过按钮
    Disposable mDisposable;
    Observer mObserver;
    /**
     * The launcher activity passed in by preInit or postInit; every view lookup, navigation and
     * finish call goes through it.
     */
    private Activity activity;
    /**
     * The last ad list received, kept so the image click listener can read the first ad's banner
     * URL.
     */
    List<AdvertisingData> advertisingData;
    private AdBusinessPresenter presenter;

    @Override
    public void preInit(Activity activity) {
        this.activity = activity;
        super.preInit(activity);
        StatusBarUtils.transparentStatusBar(activity.getWindow());
    }

    @Override
    public void postInit(Activity activity) {
        this.activity = activity;
        super.postInit(activity);
        // Views must be bound before the ad request, since the success callback writes into
        // adImgView and adSkipTextView.
        initView();
        loadAdData();

    }

    private void loadAdData() {
        // The presenter is created once, with this agent as its view, and reused on later calls.
        if (presenter == null) {
            presenter = new AdBusinessPresenter(new AdBusinessModel(), this);
        }
        presenter.loadAdvertising();
    }


    private void initView() {

        // IDs are looked up by name at runtime through the app's R class; a failed lookup yields
        // -1.
        int resId = getResourceId(activity, "id", "iv_load_ad");
        int skipId = getResourceId(activity, "id", "tv_skip_ad");
        adImgView = activity.findViewById(resId);
        adImgView.setOnClickListener(onClickSdViewListener);
        adSkipTextView = activity.findViewById(skipId);
        BarUtils.addMarginTopEqualStatusBarHeight(adSkipTextView);
        adSkipTextView.setOnClickListener(onClickSdSkipViewListener);
        getWindows();
        adImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /***
     * 按屏幕尺寸设置广告图片的宽高
     */
    private void getWindows() {
        // 获取屏幕分辨率
        Display display = activity.getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        int width = point.x;

        int height = point.y;


        ViewGroup.LayoutParams params = adImgView.getLayoutParams();
        // Integer division happens first. A 1920-pixel-high screen gives 1920/4 = 480, times 3 =
        // 1440 pixels, while the width matches the screen.
        params.height = height/4*3;
        params.width = width;
        adImgView.setLayoutParams(params);

    }

    //广告View点击监听
    View.OnClickListener onClickSdViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap does nothing until ads have loaded and the first one has a non-empty banner
            // URL. Then the normal launch runs first, and the URL is opened afterwards with toApp.
            if (advertisingData != null && advertisingData.size() != 0) {
                String clickTarget = advertisingData.get(0).getBannerUrl();
                if (!TextUtils.isEmpty(clickTarget)) {
                    launcherApp();
                    LorvitroAppSwithAppUtils.toApp(1, null, clickTarget);
                }
            }
        }
    };
    //跳过按钮点击监听
    View.OnClickListener onClickSdSkipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launcherApp();
        }
    };

    private void launcherApp() {
        // Cancelling the countdown first stops its onComplete from running launcherApp again after
        // a skip or ad tap.
        disposeCounter();
        String isFristRun = UserCacheData.getUserIsFirstLaunch();
        LogUtils.d("MockLauncherActivityAgent:第一次登录：" + isFristRun);
        LogUtils.d("MockLauncherActivityAgent:" + SPUtils.getInstance().getString("is_first_launch_new"));
        // Unlike the splash activity, a non-first launch here always goes to MainActivity, with no
        // login check.
        if (TextUtils.isEmpty(isFristRun)) {
            LorvitroAppSwithAppUtils.toActicvity(activity, null, FirstGuideActivity.class);
            UserCacheData.putUserIsFirstLaunch("false");
        } else {
            LorvitroAppSwithAppUtils.toActicvity(activity, null, MainActivity.class);
        }

        activity.finish();

    }

    // 通过反射读取应用R类中的资源id，失败时返回-1
    private int getResourceId(Context context, String className, String resName) {
        int resId = -1;
        try {
            // Builds the nested class name "<package>.R$<className>" and reads the static int
            // field named resName; any exception leaves -1.
            Class<?> clazz = Class.forName(context.getApplicationContext().getPackageName() + ".R$" + className);
            Field field = clazz.getDeclaredField(resName);
            resId = field.getInt(null);
        } catch (Exception e) {
        }
        return resId;
    }

    @Override
    public void loadAdvertisingSuccess(List<AdvertisingData> advertisingData) {
        this.advertisingData = advertisingData;
        if (advertisingData != null && !advertisingData.isEmpty()) {
            GlideImageLoader.loadBase64Image(advertisingData.get(0).getBannerPic(), adImgView);
            adSkipTextView.setVisibility(View.VISIBLE);
            initCounter();
        } else {
            launcherApp();
        }
    }

    @Override
    public void loadAdvertisingFail() {
        launcherApp();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int errorCode, String errorMsg) {

    }

    @Override
    public Context getContext() {
        return null;
    }


    public void initCounter() {
        disposeCounter();
        mObserver = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long time) {
                //显示倒计时
                adSkipTextView.setText((3 - time) + " 跳过");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                //倒计时结束，进入应用
                setSmsCodeBtnEnableTrue();
            }
        };
        // Emits 0, 1, 2 and 3 one second apart, so the label counts 3, 2, 1, 0 and onComplete
        // launches the app about three seconds after the ad shows.
        Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }


    private void setSmsCodeBtnEnableTrue() {
        launcherApp();
    }

    private void disposeCounter() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
