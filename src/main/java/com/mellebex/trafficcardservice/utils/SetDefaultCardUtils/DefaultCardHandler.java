/*
 * Delivers the outcome of a card operation to the abstract onSuccess or onFailure by packing the
 * operation type and payload into a Message whose obj is a two-element Object array. In
 * asynchronous mode the Message is posted to a ResponseHandler bound to the Looper of the thread
 * that enabled that mode, so the callbacks run on that thread. In synchronous mode, or when that
 * thread has no Looper, handleMessage is called directly on the sending thread. The constructor
 * asks for asynchronous mode, so the mode depends on the constructing thread.
 */
package com.mellebex.trafficcardservice.utils.SetDefaultCardUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;

abstract class DefaultCardHandler {

    private static final int MESSAGE_SUCCESS = 0;
    private static final int MESSAGE_FAILURE = 2;

    private boolean useSynchronousMode; // 是否同步传输
    private ResponseHandler mHandler;
    public DefaultCardHandler(){
        setUseSynchronousMode(false);
    }

    /*没有Looper的线程只能同步传输*/
    public void setUseSynchronousMode(boolean isSynchronized){
        // Forcing synchronous mode here avoids creating a Handler on a thread without a Looper,
        // where the Handler constructor throws.
        if (!isSynchronized && Looper.myLooper() == null){
            isSynchronized = true;
        }

        // An existing handler is kept when staying asynchronous and dropped when switching to
        // synchronous, so obtainMessage and sendMessage see null in synchronous mode.
        if (!isSynchronized && mHandler == null){
            mHandler = new ResponseHandler(this);
        }else if (isSynchronized && mHandler != null){
            mHandler = null;
        }
        LogUtils.d("DefaultCardHandler","handler:"+mHandler);

        useSynchronousMode = isSynchronized;
    }

    public boolean getUseSynchronousMode(){
        return useSynchronousMode;
    }

    public void sendSuccessMessage(int type,Object responeObj){
        sendMessage(obtainMessage(MESSAGE_SUCCESS, new Object[]{type,responeObj}));
    }

    public void sendFailureMessage(int type,Error error){
        sendMessage(obtainMessage(MESSAGE_FAILURE, new Object[]{type, error}));
    }

    private void sendMessage(Message msg){
        if (getUseSynchronousMode() || mHandler == null){
            LogUtils.d("DefaultCardHandler","handler--send:"+mHandler);
            handleMessage(msg);
        }else {
            // When the sending thread is interrupted, the message is dropped and no callback runs.
            if (!Thread.currentThread().isInterrupted()){
                mHandler.sendMessage(msg);
            }
        }
        LogUtils.d("DefaultCardHandler","handler--send--:"+mHandler);
    }

    public void handleMessage(Message msg){
        switch (msg.what){
            case MESSAGE_SUCCESS:
                Object[] responseMessage = (Object[]) msg.obj;
                if (responseMessage != null && responseMessage.length >= 2){
                    // The type is recovered through toString and parseInt, so the first element
                    // must print as a decimal integer; messages with any other what value are
                    // ignored.
                    onSuccess(Integer.parseInt(responseMessage[0].toString()),responseMessage[1] == null? null: responseMessage[1]);
                }
                break;
            case MESSAGE_FAILURE:
                Object[] responseMessageFailure = (Object[]) msg.obj;
                if (responseMessageFailure != null && responseMessageFailure.length >= 2){
                    onFailure(Integer.parseInt(responseMessageFailure[0].toString()), (Error) responseMessageFailure[1]);
                }
                break;
        }
    }

    private Message obtainMessage(int responseMessage,Object response){
        Message msg;
        if (mHandler == null) {
            msg = Message.obtain();
            if (msg != null) {
                msg.what = responseMessage;
                msg.obj = response;
            }
        } else {
            // Obtaining the message with the handler sets the handler as its target.
            msg = Message.obtain(mHandler, responseMessage, response);
        }
        return msg;
    }
    /**
     * 子类重写用于成功处理
     * @param successResponse,返回的数据有可能就是boolean,int等类型
     * */
    public abstract void onSuccess(int type,Object successResponse);
    /**
     * 子类重写用于失败处理
     * */
    public abstract void onFailure(int type,Error error);


    /**
     * Forwards each message received on its Looper thread to the owning DefaultCardHandler's
     * handleMessage.
     */
    private static class ResponseHandler extends Handler{

        private final DefaultCardHandler mResponder;

        public ResponseHandler(final DefaultCardHandler mResponder) {
            this.mResponder = mResponder;
        }

        @Override
        public void handleMessage(Message msg) {
            mResponder.handleMessage(msg);
        }
    }


}
