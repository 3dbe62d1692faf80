/*
 * Runs DefaultCard operations either directly on the caller's thread or on a new Thread, reporting
 * asynchronous results through a DefaultCallback. The asynchronous methods store the operation
 * kind in mType and the AID in mAid, then start a Thread on the single shared DefaultRunnable,
 * which reads those fields and calls the matching DefaultCard method. The outcome goes to
 * mDefaultCardHandler, which forwards it to mCallback on the constructing thread's Looper when
 * that thread has one.
 */
package com.mellebex.trafficcardservice.utils.SetDefaultCardUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lorvitro.se.LorvitroReader;

import java.util.List;
import java.util.Map;

public class DefaultCardManager {

    private String TAG = this.getClass().getSimpleName();

    private DefaultCallback mCallback;

    private DefaultCard mDefaultCard;
    private DefaultRunnable mDefaultRunnable;
    /**
     * Created during field initialisation, so its mode follows the thread that constructs the
     * manager; it calls mCallback without a null check, so setDefaultCallback must be called
     * before an asynchronous operation completes.
     */
    private DefaultCardHandler mDefaultCardHandler = new DefaultCardHandler() {
        @Override
        public void onSuccess(int type, Object successResponse) {
            mCallback.onOperSuccess(type,successResponse);
        }

        @Override
        public void onFailure(int type, Error error) {
            mCallback.onOperFailure(type, error);
        }
    };
    private String mAid;

    public static final int TYPE_ALL = 1;
    public static final int TYPE_ACTIVATE = 2;
    public static final int TYPE_DEACTIVE = 3;

    /**
     * Read by DefaultRunnable only when its thread runs, so it holds whichever value was set last
     * before that moment.
     */
    private int mType = -1;

    public DefaultCardManager(LorvitroReader reader) {
        // A null reader leaves mDefaultCard and mDefaultRunnable null, so no later call on this
        // instance reaches the card.
        if (reader == null){
            LogUtils.d("设备已断开");
        }else {
            mDefaultCard = new DefaultCard(reader);
            mDefaultRunnable = new DefaultRunnable(mDefaultCardHandler);
        }
    }

    public interface DefaultCallback{
        void onOperSuccess(int type,Object successResponse);
        void onOperFailure(int type, Error error);
    }

    public void setDefaultCallback(DefaultCallback callback){
        mCallback = callback;
    }

    public void getAllDefault(){
        mType = TYPE_ALL;
        new Thread(mDefaultRunnable).start();
    }

    public List<Map<String,String>> getAllDefaultSynchronous(){
        return mDefaultCard.getAllDefaultCard();
    }

    public boolean isDefault(String aid){
        return mDefaultCard.isDefautCard(aid);
    }

    /**
     * Runs DefaultCard.doActivate on a new thread, which also sends the derived-AID command,
     * rather than DefaultCard.isActivate.
     */
    public void isActivate(String aid){
        mAid = aid;
        mType = TYPE_ACTIVATE;
        new Thread(mDefaultRunnable).start();
    }

    public boolean activateSynchronous(String aid){
        return mDefaultCard.doActivate(aid);
    }

    /**
     * Runs DefaultCard.doDeactive on a new thread and reports through the callback with
     * TYPE_DEACTIVE.
     */
    public void isDeactive(String aid){
        mAid = aid;
        mType = TYPE_DEACTIVE;
        new Thread(mDefaultRunnable).start();
    }

    class DefaultRunnable implements Runnable {

        private DefaultCardHandler mCardHandler;

        public DefaultRunnable(DefaultCardHandler handler){
            mCardHandler = handler;
        }

        @Override
        public void run() {
            switch (mType){
                case TYPE_ALL:
                    List<Map<String,String>> allDefault = mDefaultCard.getAllDefaultCard();
                    // A null list (no reader or a failed select) and an empty list (no default
                    // applet found) are both reported as failure.
                    if (allDefault != null && !allDefault.isEmpty()){
                        mCardHandler.sendSuccessMessage(TYPE_ALL,allDefault);
                    }else {
                        mCardHandler.sendFailureMessage(TYPE_ALL,new Error("获取失败"));
                    }
                    break;
                case TYPE_ACTIVATE:
                    boolean isActivate = mDefaultCard.doActivate(mAid);
                    if (isActivate){
                        mCardHandler.sendSuccessMessage(TYPE_ACTIVATE,"default applet activate success.");
                    }else {
                        mCardHandler.sendFailureMessage(TYPE_ACTIVATE,new Error("default applet activate fail."));
                    }
                    break;
                case TYPE_DEACTIVE:
                    boolean isDeactive = mDefaultCard.doDeactive(mAid);
                    if (isDeactive){
                        mCardHandler.sendSuccessMessage(TYPE_DEACTIVE,"default applet deactive success.");
                    }else {
                        mCardHandler.sendFailureMessage(TYPE_DEACTIVE,new Error("default applet deactive fail."));
                    }
                    break;
            }
        }
    }
}
