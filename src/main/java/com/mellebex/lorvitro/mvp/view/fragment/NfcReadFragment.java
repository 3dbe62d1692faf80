/*
 * Shows whether NFC can be used, shows the opened and pending cities, and turns a card held to the
 * phone into a jump to the card info app. onResume checks the NFC adapter and rewrites the prompt
 * and its button. setUserVisibleHint keeps the fragment registered with EventBus only while it is
 * visible, so only then can a tag-10 event reach nfcRead. That method selects the card application
 * through TrafficCard, then either opens the card info app or shows a failure dialog, and powers
 * the reader off. The city texts come from the presenter built in onCreateLoader and queried in
 * initDataMVP.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.NFCContract;
import com.mellebex.lorvitro.mvp.model.NFCModel;
import com.mellebex.lorvitro.mvp.presenter.NFCPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NfcReadFragment extends CrbBaseMvpFragment<NFCContract.Presenter, NFCContract.View> implements NFCContract.View {

    private static NfcAdapter nfcAdapter;

    @BindView(R.id.tv_nfc_alert_msg)
    public TextView mNfcAlertMsg;
    @BindView(R.id.btn_nfc_read)
    public TextView mNfcReadBtn;
    @BindView(R.id.tv_opencity)
    public TextView tvOpenCity;
    @BindView(R.id.tv_notopencity)
    public TextView tvNotOpenCity;

    @Override
    public int setLayout() {
        return R.layout.fragment_nfc_read;
    }

    @Override
    public void initView() {
        // getDefaultAdapter returns null on a device without NFC; checkNfcStatus then leaves the
        // prompt as the layout defines it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("====nfc onStart ");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("====nfc onStop ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("====nfc onStop ");
    }


    /**
     * 判断当前的fragment的相对应的显示状态
     *
     * @param isVisibleToUser true,可见，false,不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("====nfc setUserVisibleHint:" + isVisibleToUser);
        // The isRegistered checks are needed because EventBus throws when a subscriber registers
        // twice, and this callback can repeat the same visibility value.
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {

    }

    @Override
    public void onResume() {
        // Runs on every resume, so the prompt reflects a switch the user changed in the settings
        // screen that toSettingNfc opens.
        super.onResume();
        // 检查NFC开关状态
        checkNfcStatus();
    }

    /**
     * Runs on the main thread because it updates views and may show a dialog. Tag 10 means a card
     * is near the reader; the tag object comes from LorvitroReaderCacheData, not from the event.
     * Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg<Intent> eventMsg) {
        switch (eventMsg.getTag()) {
            case 10://靠近nfc读卡。
                // The cached reader is handed on, and toCardInfoApp powers it off once it has
                // finished.
                toCardInfoApp(LorvitroReaderCacheData.getNfcTag());
                break;
        }
    }

    /**
     * 判断nfc支持城市
     */
    private void showOpenedCity() {

        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < 3; i++)
        {
            titleList.add("已开通城市：邯郸、临沂");

            titleList.add("待开通城市：兰州、张家界、伊春、");
            titleList.add("武威、张掖等");
        }
    }

    private void checkNfcStatus() {
        if (nfcAdapter != null) {
            // When NFC is switched off, the button opens the system NFC settings and shows no
            // icon. When it is on, the prompt asks for the card at the back of the phone and the
            // button opens the help page with its left icon.
            if (!nfcAdapter.isEnabled()) {
                updateConditionsStatus("您未打开NFC开关，该功能无法使用", "打开nfc开关", "#008078", toSettingNfc,false);
            } else {
                updateConditionsStatus("请将卡片贴于手机背面NFC感应区", "使用帮助", "#303030", toNfcHelp,true);
            }
        }
    }


    /**
     * Rewrites the prompt, button text, colour and listener in one call. The same button switches
     * between the two states across resumes, so the else branch must clear any icon an earlier
     * enabled state set. Color.parseColor throws IllegalArgumentException for a string that is not
     * a colour, which is why callers pass "#RRGGBB" values.
     */
    private void updateConditionsStatus(String contentMsg, String btnMsg, String textColor, View.OnClickListener onClickListener,boolean isShowDrawableLeft) {
        mNfcAlertMsg.setText(contentMsg);
        mNfcReadBtn.setText(btnMsg);
        mNfcReadBtn.setTextColor(Color.parseColor(textColor));
        mNfcReadBtn.setOnClickListener(onClickListener);
        if (isShowDrawableLeft){
            mNfcReadBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_conditions_not_satisfied),null,null,null);
            // setCompoundDrawablePadding takes pixels, so the gap is 5 pixels whatever the screen
            // density.
            mNfcReadBtn.setCompoundDrawablePadding(5);
        }else{
            mNfcReadBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * 开启nfc权限
     */
    View.OnClickListener openPermissions = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
        }
    };

    /**
     * NFC设置页面
     */
    View.OnClickListener toSettingNfc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the system NFC settings; when the user returns, onResume runs checkNfcStatus
            // again.
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    };


    /**
     * 使用帮助页面
     */
    View.OnClickListener toNfcHelp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LorvitroAppSwithAppUtils.toApp(1, null, "https://nfc-help.example:16040/dist/#/nfchelp");
        }
    };

    /**
     * 跳转应用中心到卡信息页面
     */
    private void toCardInfoApp(LorvitroReader lorvitroReader) {

        // The factory and selectCard receive the same application identifier string, so both
        // address one card application.
        TrafficCard nfcCard = TrafficCardFactory.getInstance("A000000632010105", lorvitroReader);

        EnumCardAppStatus enumCardAppStatus = nfcCard.selectCard("A000000632010105");
        // A null status counts as a failed read, as does any status whose isOk is false.
        if (enumCardAppStatus != null && enumCardAppStatus.isOk()) {
            // 埋点
           BuyingUtils.setBuriedPoint("MainPage_NFC_Sticking_Card");
            // Records the tracking event name, then passes the gathered card info to the card info
            // app.
            LorvitroAppSwithAppUtils.toCardInfoApp(nfcCard.getCardInfoGather(),1);
        }else{
            showSetPayPweDialog();
        }
        // Runs after either branch, so the reader is released whether or not the card was read.
        lorvitroReader.powerOff();
    }


    /**
     * 弹出读卡失败提示dialog
     */
    private void showSetPayPweDialog() {

        // Confirming only dismisses the dialog; another tag-10 event starts a new read.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 3);
        sweetAlertDialog
                .setTitleText("提示")
                .setContentText("卡信息读取失败，请检查卡片或者重试")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        // The loader calls this factory when it needs a presenter, and each presenter it creates
        // gets a fresh NFCModel.
        return new PresenterLoaderV4<NFCPresenter>(getContext(), new PresenterFactory<NFCPresenter>() {
            @Override
            public NFCPresenter create() {
                return new NFCPresenter(new NFCModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
            // Requests the opened and pending cities; getUniteCitySusses writes them into the two
            // city TextViews.
            presenter.getUniteCity();

    }

    @Override
    public void readCardSuccess(CardInfoGather cardInfoGather) {

    }

    @Override
    public void readCardFail(int errCode, String errMes) {

    }

    @Override
    public void getUniteCitySusses(NFCCity cityList) {
        ArrayList<String> headerTitleList = new ArrayList<>();

        ArrayList<String> childList = new ArrayList<>();

        // TextUtils.isEmpty treats null and "" alike, so a missing list leaves its TextView
        // unchanged; for example, getOpenCity returning "A、B" shows 已开通城市：A、B.
        if (!TextUtils.isEmpty(cityList.getOpenCity())){
            String openCity = "已开通城市：" + cityList.getOpenCity();
            tvOpenCity.setText("已开通城市："+cityList.getOpenCity());
        }
        if (!TextUtils.isEmpty(cityList.getNotOpenCity())){
            String no = "待开通城市：" + cityList.getNotOpenCity();
            tvNotOpenCity.setText("待开通城市："+cityList.getNotOpenCity());
        }
    }

    /**
     * On failure both city TextViews keep whatever they already show.
     */
    @Override
    public void getUniteCityFail() {
    }
}
