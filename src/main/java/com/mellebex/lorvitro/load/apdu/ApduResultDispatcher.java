/*
 * Turns APDU execution outcomes into five callback kinds, each packed as a Message whose what code
 * 0 to 4 picks the abstract method and whose obj is an Object array of arguments. Each notify
 * method builds such a message and delivers it in one of two ways. It either dispatches inline on
 * the calling thread, or queues it on a CallbackHandler bound to the looper of the thread that
 * turned on asynchronous mode. In both cases dispatchMessage unpacks the array for the subclass.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Looper;
import android.os.Message;

import com.mellebex.lorvitro.load.bean.Rapdu;

import java.util.List;

abstract class ApduResultDispatcher {

    /**
     * Only setSynchronous writes these two fields, and it keeps them in step: handler is null
     * whenever synchronous is true.
     */
    private boolean synchronous;
    private CallbackHandler handler;

    public ApduResultDispatcher() {
        setSynchronous(true);// 默认同步
    }

    public abstract void onFailure(int step, Error error);

    public abstract void onSendNext(int step, List capduList);

    public abstract void onSendNextError(int step, List rapduList, Error error);/*发送失败*/

    public abstract void onSuccess(Rapdu rapdu);

    public abstract void onEndSuccess(Object object);// 脚本执行完成后回调

    public void notifyFailure(int step, Error error) {
        deliver(createMessage(3, new Object[]{step, error}));
    }

    public void notifySendNext(int step, List rapduList) {
        deliver(createMessage(2, new Object[]{step, rapduList}));
    }

    public void notifySendNextError(int step, List rapduList, Error error) {
        deliver(createMessage(4, (new Object[]{step, rapduList, error})));
    }

    /**
     * Each case checks the array length first, so a null or too-short obj is dropped without a
     * callback. The step travels boxed and comes back through toString and parseInt.
     */
    public void dispatchMessage(Message msg) {
        java.lang.Object response[];
        switch (msg.what) {
            case 0: // '\0'
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 1)
                    onSuccess(response[0] == null ? null : (Rapdu) response[0]);
                break;
            case 1: // '\001'
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 1)
                    onEndSuccess(response[0] == null ? null : response[0]);
                break;
            case 2: // '\002'
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 2)
                    onSendNext(Integer.parseInt(response[0].toString()), (List) response[1]);
                break;
            case 3: // '\003'
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 2)
                    onFailure(Integer.parseInt(response[0].toString()), (Error) response[1]);
                break;
            case 4: // '\004'
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 3)
                    onSendNextError(Integer.parseInt(response[0].toString()), (List) response[1], (Error) response[2]);
                break;
        }
    }

    /**
     * Without a handler the message is unbound, and deliver dispatches it inline. With one, obtain
     * binds it as the target, so sendMessage queues it on that handler's looper.
     */
    private Message createMessage(int responseMessage, Object response) {
        Message message;
        if (handler == null) {
            message = Message.obtain();
            if (message != null) {
                message.what = responseMessage;
                message.obj = response;
            }
        } else {
            message = Message.obtain(handler, responseMessage, response);
        }
        return message;
    }

    /**
     * A message sent from an interrupted thread in asynchronous mode is discarded.
     */
    private void deliver(Message message) {
        if (isSynchronous() || handler == null) {
            dispatchMessage(message);
        } else if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(message);
        }
    }

    public void notifySuccess(Rapdu rapdu) {
        deliver(createMessage(0, new Object[]{rapdu}));
    }

    public void notifyEndSuccess(Object object) {
        deliver(createMessage(1, new Object[]{object}));
    }

    /**
     * Usable only after setSynchronous(false) has created the handler.
     */
    public void postCallback(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * CallbackHandler is built on the calling thread's looper, so a thread without one is forced
     * back to synchronous mode. Repeated false calls keep the existing handler, and switching back
     * to true discards it.
     */
    public void setSynchronous(boolean synch) { // 设置同步
        if (!synch && Looper.myLooper() == null)
            synch = true; // 当前线程的消息队列为空，同步
        if (!synch && handler == null) {
            handler = new CallbackHandler(this);
        } else if (synch && handler != null) {
            handler = null;
        }
        synchronous = synch;
    }

    public boolean isSynchronous() {
        return synchronous;
    }
}
