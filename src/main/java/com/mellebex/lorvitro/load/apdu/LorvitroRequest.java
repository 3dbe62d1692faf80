/*
 * Runs a list of Capdu commands in order against a LorvitroReader on the calling thread, records a
 * Rapdu for each response, and stops at the first missing or rejected response. Callers set the
 * commands with setCapdu or setCapduList, set the reader, optionally choose local mode through
 * isGetLocalData, then call run. In local mode the dispatcher gets notifySuccess with the last
 * response or notifyFailure with -1; otherwise it gets notifySendNext or notifySendNextError with
 * the whole response list. Every outcome first calls clearData, which resets the index, the
 * current command and the mode flag.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Capdu;
import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.load.util.LogUtilLoad;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LorvitroRequest implements Runnable {
    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    private String tag = this.getClass().getSimpleName();

    private LorvitroReader reader;

    protected static final long LE_OUT_TIME = 20000L;
    protected static final int RESULT_FAILURE = 1;
    protected static final int RESULT_SUCCESS = 0;
    protected List mCapduList;
    protected List mRapduList;
    /**
     * When true, results go to notifySuccess/notifyFailure; when false, to
     * notifySendNext/notifySendNextError along with the full response list.
     */
    protected boolean mIsGetLocalData = false;
    protected Capdu mCurrentExecuteApduBean;
    /**
     * Position of the next command to send; it advances only after a response whose status word is
     * accepted.
     */
    protected int mCurrentExecuteIndex = 0;
    protected ApduResultDispatcher mHandler;

    public LorvitroRequest(ApduResultDispatcher handler) {
        this.mHandler = handler;
    }

    /**
     * 执行apdu指令
     */
    private void executeCapduList() {
        while (mCurrentExecuteIndex < mCapduList.size()) {
            //获取循环的当前apdu指令
            mCurrentExecuteApduBean = (Capdu) mCapduList.get(mCurrentExecuteIndex);
            String capdu = mCurrentExecuteApduBean.getCapdu();
            LogUtilLoad.i(tag, "capdu:" + capdu);
            byte[] mRapdu = DataConvertUtil.hexStringToBytes(capdu);
            byte[] response = null;
            //传输apdu指令并取得响应结果
            try {
                // Any exception from the exchange is swallowed here and handled like a null
                // response below.
                response = reader.exchangeWithData(mRapdu, LE_OUT_TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resultHexStr = response != null ? DataConvertUtil.bytesToHexString(response) : null;
            LogUtilLoad.d("handle apdu response:" + resultHexStr);
            LogUtilLoad.i("handle apdu response:" + resultHexStr);
            if (null == resultHexStr) {
                // A null response is still recorded with empty data and status word, so the error
                // list sent to the dispatcher includes the failed step.
                createRapduBean(mCurrentExecuteApduBean.getIndex(), "", "");
                if (mIsGetLocalData) {
                    sendFailureMessage(-1, new Error("execute apdu failure: " + mCurrentExecuteApduBean.getCapdu()));
                } else {
                    sendErrorMessage(RESULT_FAILURE, new Error(""));
                }
                return;
            }
            String res_data = "";
            String res_sw = resultHexStr;
            // Responses longer than four hex characters are split, e.g. "1234569000" into data
            // "123456" and status "9000". Four characters or fewer are taken whole as the status
            // word, with empty data.
            if (resultHexStr != null && resultHexStr.length() > 4) {
                //获取响应结果的状态码，最后四位为状态码
                res_sw = resultHexStr.substring(resultHexStr.length() - 4, resultHexStr.length());
                //状态码之前的所有字符为响应的数据
                res_data = resultHexStr.substring(0, resultHexStr.length() - 4).toUpperCase(Locale.getDefault());
            }
            if (res_sw != null) {
                res_sw = res_sw.toUpperCase(Locale.getDefault());
            }
            LogUtilLoad.d("get response res_sw:" + res_sw);
            // Recorded before the status check so that a rejected response also reaches
            // notifySendNextError.
            createRapduBean(mCurrentExecuteApduBean.getIndex(), res_data, res_sw);
            //判断响应的状态码是否符合预期
            if (mCurrentExecuteApduBean.getExpSw().contains(res_sw.toUpperCase(Locale.getDefault()))) {
                //符合则执行下一条指令
                mCurrentExecuteIndex++;
            } else {
                if (mIsGetLocalData) {
                    sendFailureMessage(-1, new Error("return sw error: " + res_sw));
                } else {
                    sendErrorMessage(RESULT_FAILURE, new Error(""));
                }
                return;
            }
        }
        //执行成功
        if (mIsGetLocalData) {
            // Local mode reports only the last recorded response, which is the one for the final
            // command.
            sendSuccessMessage((Rapdu) mRapduList.get(mRapduList.size() - 1));
        } else {
            sendMessage(RESULT_SUCCESS);
        }
    }

    /**
     * Leaves mRapduList alone because the send methods pass it to the dispatcher right after. The
     * mode flag must be set again before the next run.
     */
    protected void clearData() {
        mCurrentExecuteApduBean = null;
        mCurrentExecuteIndex = 0;
        mIsGetLocalData = false;
    }

    protected void createRapduBean(int index, String rapdu, String sw) {
        Rapdu Rapdu = new Rapdu(index, rapdu, sw);
        mRapduList.add(Rapdu);
    }

    protected void isGetLocalData(boolean isGetLocalData) {
        mIsGetLocalData = isGetLocalData;
    }

    /**
     * Does nothing with the runnable when no dispatcher is set.
     */
    protected void postDelay(Runnable runnable, long delay) {
        if (mHandler != null) {
            mHandler.postCallback(runnable, delay);
        }
    }

    @Override
    public void run() {
        // run returns without reporting anything when there are no commands, when the index is
        // already at the end, or when there is no reader.
        if (null == mCapduList || mCapduList.size() == 0) {
            LogUtilLoad.e("capdu list is null");
            return;
        }
        if (mCurrentExecuteIndex == mCapduList.size()) {
            // 已经是最后一步了， 不要再继续执行了
            LogUtilLoad.e("the last capdu has executed ,no more capdu need to execute");
            return;
        }
        if (null == reader) {
            LogUtilLoad.e("reader is null");
            return;
        }
        try {
            // isPowerOn and powerOn may throw TimeoutException or ConnectException, reported as
            // codes 149 and 150; a null power-on reply is reported as code 148.
            if (!reader.isPowerOn()) {
                LogUtilLoad.i(tag, "未上电,先上电");
                byte[] poweron = reader.powerOn(LE_OUT_TIME);
                LogUtilLoad.i(tag, "上电结果:"+ DataConvertUtil.bytesToHexString(poweron));
                if (poweron == null) {
                    sendFailureMessage(148, new Error("device poweron fail "));
                    return;
                }
            }
            //指令列表
            LogUtilLoad.d("apdu list:" + mCapduList);
            executeCapduList();
        } catch (TimeoutException e) {
            e.printStackTrace();
            sendFailureMessage(149, new Error("ble timeout error: " + e.getMessage()));
        } catch (ConnectException e) {
            e.printStackTrace();
            sendFailureMessage(150,  new Error("ble connection error: " + e.getMessage()));
        }
    }

    protected void sendErrorMessage(int resultcode, Error error) {
        clearData();
        if (null != mHandler) {
            mHandler.notifySendNextError(resultcode, mRapduList, error);
        }
    }

    protected void sendFailureMessage(int resultcode, Error error) {
        clearData();
        if (null != mHandler) {
            mHandler.notifyFailure(resultcode, error);
        }
    }

    protected void sendMessage(int resultcode) {
        clearData();
        if (null != mHandler) {
            mHandler.notifySendNext(resultcode, mRapduList);
        }
    }

    protected void sendSuccessMessage(Rapdu response) {
        clearData();
        if (null != mHandler) {
            mHandler.notifySuccess(response);
        }
    }

    /**
     * Reuses both lists: the commands become just this one, and earlier responses are emptied so a
     * new run starts from a clean record.
     */
    public void setCapdu(Capdu capdu) {
        if (null == mCapduList) {
            mCapduList = new ArrayList();
        } else {
            mCapduList.clear();
        }
        mCapduList.add(capdu);
        if (null == mRapduList) {
            mRapduList = new ArrayList();
        } else {
            mRapduList.clear();
        }
    }

    /**
     * Same as setCapdu but copies every element of capdulist; a null list throws
     * NullPointerException in addAll.
     */
    public void setCapduList(List capdulist) {
        if (null == mCapduList) {
            mCapduList = new ArrayList();
        } else {
            mCapduList.clear();
        }
        mCapduList.addAll(capdulist);
        if (null == mRapduList) {
            mRapduList = new ArrayList();
        } else {
            mRapduList.clear();
        }
    }

    public void setLorvitroReader(LorvitroReader reader) {
        this.reader = reader;
    }
}
