/*
 * Splash screen activity that asks its presenter for advertising and either shows the first ad
 * with a countdown or moves straight on. A successful, non-empty load shows the image and skip
 * button and starts a four-tick RxJava countdown; an empty list or a failure calls launcherApp at
 * once. The skip button and the countdown's completion also end in launcherApp. That method stops
 * the countdown through the shared mDisposable, picks the guide, main or login screen, and
 * finishes this activity.
 */
package com.mellebex.lorvitro.launcher;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.statusbar.StatusBarUtils;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.mvp.contract.AdBusinessContract;
import com.mellebex.lorvitro.mvp.model.AdBusinessModel;
import com.mellebex.lorvitro.mvp.presenter.AdBusinessPresenter;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.app.FirstGuideActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoadingAdActivity extends CrbMvpBaseActivity<AdBusinessContract.Presenter, AdBusinessContract.View> implements AdBusinessContract.View {
    @BindView(R.id.iv_load_ad)
    public ImageView adImgView;//广告容器
    @BindView(R.id.tv_skip_ad)
    public TextView adSkipTextView;//广告跳过按钮
    /**
     * Set by the countdown observer's onSubscribe and disposed by disposeCounter, so a skip can
     * cancel the pending completion.
     */
    Disposable mDisposable;
    Observer mObserver;

    @Override
    public Loader<AdBusinessContract.Presenter> onCreateLoader(int id, Bundle args) {
        // The loader builds an AdBusinessPresenter backed by a fresh AdBusinessModel when the base
        // activity requests one.
        return new PresenterLoader<AdBusinessContract.Presenter>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new AdBusinessPresenter(new AdBusinessModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_loading_ad;
    }

    @Override
    public void initView() {
        StatusBarUtils.transparentStatusBar(getWindow());
        adImgView.setOnClickListener(onClickSdViewListener);
        BarUtils.addMarginTopEqualStatusBarHeight(adSkipTextView);
        adSkipTextView.setOnClickListener(onClickSdSkipViewListener);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }

    @Override
    public void initDataMVP() {
    }

    private void launcherApp() {
        // Stopping the countdown first keeps a skip tap from being followed by onComplete calling
        // launcherApp a second time and opening another screen.
        disposeCounter();
        String isFristRun = UserCacheData.getUserIsFirstLaunch();
        // An empty first-launch flag means the guide has not been shown yet. The flag is then set
        // to "false", so later starts skip the guide and check the cached login state.
        if (TextUtils.isEmpty(isFristRun)) {
            LorvitroAppSwithAppUtils.toActicvity(this, null, FirstGuideActivity.class);
            UserCacheData.putUserIsFirstLaunch("false");
        } else {
            UserData userCacheData = UserCacheData.getUserData();
            if (userCacheData != null && userCacheData.isLogin()) {
                LorvitroAppSwithAppUtils.toActicvity(this, null, MainActivity.class);
            } else {
                LorvitroAppSwithAppUtils.toActicvity(this, null, LoginActivity.class);
            }
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void loadAdData() {
        presenter.loadAdvertising();
    }

    //广告View点击监听
    View.OnClickListener onClickSdViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    //跳过按钮点击监听
    View.OnClickListener onClickSdSkipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launcherApp();
        }
    };

    @Override
    public void loadAdvertisingSuccess(List<AdvertisingData> advertisingData) {
        // Only the first ad is shown even if several are returned; a null or empty list skips
        // straight to launch.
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

    public void initCounter() {
        // Any earlier countdown is disposed first, so two timers never update the label or launch
        // twice.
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
        // Emits 0 to 3 one second apart, starting at once. The label therefore reads 3, 2, 1 and
        // 0, and onComplete launches the app about three seconds after the ad appears.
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
