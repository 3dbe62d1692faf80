/*
 * Fetches the united-city list from the model and reads a traffic card's applet on a background
 * thread. readCard selects the applet through a TrafficCard from TrafficCardFactory. It then posts
 * either the collected CardInfoGather or an error code with a user message to the handler, which
 * forwards it to the view if the view is still attached. The fail and success values in
 * Message.what, together with the two bundle keys, form the contract between the worker thread and
 * the handler.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.NFCContract;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;
import com.lorvitro.se.LorvitroReader;

/**
 * Reads a traffic card through LorvitroReader on a worker thread. Results reach the view only through
 * the handler, on the thread that created it.
 */
public class NFCPresenter extends BasePresenter<NFCContract.View> implements NFCContract.Presenter {

    NFCContract.Model model;

    /**
     * Message.what values; the handler treats anything other than success as a failure.
     */
    final int fail = 1;


    /**
     * Bundle key holding the CardInfoGather on success, or the message text on failure.
     */
    String bundlekey = "data";

    String bundlekeyErrCode = "errCode";

    final int success = 0;

    public NFCPresenter(NFCContract.Model model) {
        this.model = model;
    }

    @Override
    public void getUniteCity() {
        // A null response body gives getUniteCityFail; a non-null one forwards getData even when
        // that data is null.
        model.getUniteCity(new MyDisposableObserver<BaseRespBean<NFCCity>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<NFCCity> respBean) {
                super.onNext(respBean);
                if (respBean != null) {
                    getMvpView().getUniteCitySusses(respBean.getData());
                } else {
                    getMvpView().getUniteCityFail();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().getUniteCityFail();
            }
        });
    }

    @Override
    public void readCard(String appletAid, LorvitroReader lorvitroReader) {
        // Without a reader, the failure is reported at once on the calling thread, with the value
        // of CARD_STATUS_UNKNOWN and a fixed message.
        if (lorvitroReader == null) {

            getMvpView().readCardFail(EnumCardAppStatus.CARD_STATUS_UNKNOWN.getValue(), "读卡失败");
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Everything from here on runs on the new thread, so the view is not touched
                // directly; results travel through the handler.
                TrafficCard trafficCard = TrafficCardFactory.getInstance(appletAid, lorvitroReader);
                EnumCardAppStatus statusCode = trafficCard.selectCard(appletAid);
                if (statusCode != null && statusCode.isOk()) {

                    // A successful select counts as a usable card only when its basic info carries
                    // a non-empty applet number. Otherwise the select status value is sent with a
                    // fixed message.
                    if (trafficCard.getBasicInfo() != null && !TextUtils.isEmpty(trafficCard.getBasicInfo().getAppletNo())) {
                        CardInfoGather cardInfoGather = trafficCard.getCardInfoGather();

                        Message message = new Message();
                        message.what = success;
                        Bundle bundle = new Bundle();
                        // CardInfoGather travels in the bundle as a Serializable, so it must
                        // implement Serializable; the handler casts it back.
                        bundle.putSerializable(bundlekey, cardInfoGather);
                        message.setData(bundle);
                        handler.sendMessage(message);

                    } else {
                        sendResult(statusCode.getValue(),"您使用的卡片未个人化完成，请重新开卡或者更换可用的卡片。");
                        LogUtils.d("===card no found");
                    }
                } else {
                    Message message = new Message();
                    message.what = fail;
                    Bundle bundle = new Bundle();
                    bundle.putInt(bundlekeyErrCode, statusCode.getValue());
                    // Lock and missing-applet statuses get their own messages; every other status
                    // gets a generic message. Each one goes through sendResult, which carries the
                    // status value as errCode.
                    switch (statusCode) {

                        case CARD_STATUS_LOCK:
                            sendResult(statusCode.getValue(),"您的卡已被锁定，请使用可用的交通联合卡片重试。");
                            LogUtils.d("===card lock");
                            break;

                        case CARD_STATUS_APPLET_NO_EXIST:
                            sendResult(statusCode.getValue(),"使用的卡片不支持，请使用交通联合卡重试。");
                            LogUtils.d("===card no found");
                            break;
                        default:
                            sendResult(statusCode.getValue(),"未查询到卡片，请使用交通联合卡片重试。");
                            LogUtils.d("===card unKnow");
                            break;
                    }
                }
                // Runs after either branch has queued its message, so the reader is powered off
                // once for each read that finishes.
                lorvitroReader.powerOff();
            }
        }).start();

    }

    /**
     * Posts a failure message whose bundle holds errCode and the text under bundlekey, the same
     * keys the handler's default branch reads.
     */
    private void sendResult(int errCode,String msg){
        Message message = new Message();
        message.what = fail;
        Bundle bundle = new Bundle();
        bundle.putInt(bundlekeyErrCode,errCode );
        bundle.putString(bundlekey, msg);
        message.setData(bundle);
        handler.sendMessage(message);

    }

    /**
     * Built with the no-argument constructor while the presenter is constructed, so it binds to
     * that thread's Looper. Constructing the presenter on a thread without a Looper throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view detached are dropped.
            if (isViewAttached()) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case success:
                        getMvpView().readCardSuccess((CardInfoGather) bundle.getSerializable(bundlekey));
                        break;
                    default:
                        // getInt returns 0 when the key is absent, though both failure senders set
                        // it.
                        int errCode = bundle.getInt(bundlekeyErrCode);

                        getMvpView().readCardFail(errCode, bundle.getString(bundlekey));
                        break;
                }
            }

        }
    };
}
