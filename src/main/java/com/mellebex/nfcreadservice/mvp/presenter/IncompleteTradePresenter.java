/*
 * Runs the incomplete-trade flow between a card reader and a remote service. In query mode it
 * sends seven fixed commands to the card, posts the card's responses once through requestQuery,
 * and shows the result or error. In confirm mode it first asks the model for a cut-payment; each
 * reply either ends the flow or carries more commands, which are run on the card and whose
 * responses go back to the model, repeating until a reply is marked finished. startIncomplete
 * stores the mode, reader, card number and pending trade number, and later callbacks read them, so
 * it must run before any round. Card exchanges run on new threads, and the reader is powered off
 * when the flow ends or fails.
 */
package com.mellebex.nfcreadservice.mvp.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.nfcreadservice.mvp.contract.IncompleteContract;
import com.mellebex.trafficcardservice.card.CrbSendApduUtil;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.IncompleteConfirmInfo;
import com.mellebex.tsmservice.entity.request.core.IncompleteQueryInfo;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.List;

public class IncompleteTradePresenter extends BasePresenter<IncompleteContract.IncompleteView> implements IncompleteContract.IncompletePresenter
{

    /**
     * startIncomplete compares its int mode against these; the activity passes 1 first and 2 after
     * the payment is confirmed.
     */
    private final int MODE_QUERY = 1, MODE_CONFIRM = 2;

    IncompleteContract.IncompleteModel model;

    LorvitroReader reader;

    /**
     * Set by the latest startIncomplete and read by dispatchApduResult and notifyQueryResult,
     * which do nothing for any value other than the two mode constants.
     */
    private int mode;

    /**
     * Kept so that every confirm-mode round can resend the same card number and trade number to
     * the model.
     */
    private String cardNo;

    private String pendingTradeNo;

    final int WHAT_SUCCESS = 0;

    final int WHAT_FAILURE = 1;

    String dataKey = "data";

    String errCodeKey = "errCode";

    public IncompleteTradePresenter(IncompleteContract.IncompleteModel model)
    {
        this.model = model;

    }

    Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (!isViewAttached())
            {
                return;
            }
            switch (msg.what)
            {
                case WHAT_SUCCESS:
                    getMvpView().showQueryError(msg.getData().getString(dataKey));
                    break;
                default:
                    getMvpView().showQueryError(msg.getData().getString(dataKey));
                    break;

            }
        }
    };

    @Override
    public void startIncomplete(LorvitroReader reader, String pendingTradeNo, String cardNo, int amount, int mode)
    {
        // The fields are assigned before the null check, so even a call with a null reader
        // replaces the state left by the previous call.
        this.mode = mode;
        this.reader = reader;
        this.pendingTradeNo = pendingTradeNo;
        this.cardNo = cardNo;
        if (reader == null)
        {
            getMvpView().showError(0, "设备未连接");
        }
        else
        {
            // Any mode other than the two constants falls through and does nothing.
            switch (mode)
            {
                case MODE_QUERY:
                    // Query mode starts from a locally built command list and does not contact the
                    // server first.
                    IncompleteQueryInfo info = new IncompleteQueryInfo();
                    List<CAPDU> list = new ArrayList<>();
                    buildInitialCapdus(list);
                    info.setCapduList(list);
                    transceiveCapdus(info);
                    break;
                case MODE_CONFIRM:
                    // Confirm mode contacts the server before touching the card; the reply enters
                    // the same loop that later rounds use, through handleQueryResponse.
                    model.requestCutpayment(pendingTradeNo, cardNo, amount, new MyDisposableObserver<BaseRespBean<IncompleteQueryInfo>>(getMvpView())
                    {

                        @Override
                        public void onNext(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
                        {
                            handleResponse(stringBaseRespBean);
                        }


                        public void handleResponse(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
                        {
                            // The base observer's onNext runs before the reply is handled.
                            super.onNext(stringBaseRespBean);
                            handleQueryResponse(stringBaseRespBean);
                        }
                    });
                    break;
            }
        }

    }

    @Override
    public void confirmPayment(String pendingTradeNo, long amount, List<RAPDU> rapdus)
    {

        // On success the card trade number from the reply goes to showConfirmError, which the
        // activity uses to start the confirm-mode pass; a failed reply or a thrown error goes to
        // showCutpaymentError.
        model.requestConfirm(pendingTradeNo, amount, rapdus, new MyDisposableObserver<BaseRespBean<IncompleteConfirmInfo>>(getMvpView())
        {
            @Override
            public void onNext(BaseRespBean<IncompleteConfirmInfo> infoBean)
            {
                handleResponse(infoBean);
            }

            public void handleResponse(BaseRespBean<IncompleteConfirmInfo> infoBean)
            {
                super.onNext(infoBean);
                if (infoBean.isSuccess())
                {
                    getMvpView().showConfirmError(infoBean.getData().getCardTradeNo());
                }
                else
                {
                    getMvpView().showCutpaymentError(infoBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                getMvpView().showCutpaymentError(e.getMessage());
            }
        });
    }

    private void transceiveCapdus(final IncompleteQueryInfo queryInfo)
    {
        // An empty list is reported as error 1001 and the reader is powered off, without starting
        // a thread.
        final List<CAPDU> capdus = queryInfo.getCapduList();
        if (capdus.isEmpty())
        {
            powerOffReader();
            getMvpView().showError(1001, "指令执行错误");
        }
        else
        {
            // The card exchange blocks, so it runs on a new thread, and dispatchApduResult is then
            // called from that thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.e("开始下发指令", "capduList");
                    List<RAPDU> rapduList = CrbSendApduUtil
                            .getInstance(reader).transiveAPDUSCheckSw(capdus);
                    Log.e("指令下发完成", "rapduList" + rapduList.size());
                    int swState;
                    // swState is 0 only when both lists have the same length and the last
                    // response's status is in the last command's expected list. For example, seven
                    // commands with seven responses whose last status is listed give 0, while six
                    // responses give 1 without any indexing.
                    if (rapduList != null && rapduList.size() == capdus.size())
                    {
                        // Only the last command's status is compared; the earlier ones are not
                        // checked here.
                        List<String> errSw = capdus.get(capdus.size() - 1).getSw(); // 最后一条指令的正确正确状态码
                        String resultSw = rapduList.get(rapduList.size() - 1).getSw(); // 相应的最后一条指令响应的状态码
                        if (errSw.contains(resultSw))
                        {
                            swState = 0; // 状态码判断一致
                        }
                        else
                        {
                            swState = 1; // 返回的指令不在service匹配的状态码中
                        }
                    }
                    else
                    {
                        swState = 1; // 指令执行两个list长度不一致
                    }

                    // The locally built command set is always reported as round 1.
                    dispatchApduResult(rapduList, swState, 1);
                }
            }).start();
        }

    }

    /**
     * dispatch transcrive apdu result by request type
     *
     * @param rapduList
     * @param swState
     * @param taskIndex
     */
    private void dispatchApduResult(List<RAPDU> rapduList, int swState, int taskIndex)
    {
        // In query mode the responses are posted once and the reply is shown directly. In confirm
        // mode they are posted with the stored trade number, the stored card number and an amount
        // of 0, and the reply goes back into handleQueryResponse, which may start another round.
        switch (mode)
        {
            case MODE_QUERY:
                model.requestQuery(rapduList, taskIndex, new MyDisposableObserver<BaseRespBean<IncompleteQueryInfo>>(getMvpView())
                {
                    @Override
                    public void onNext(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
                    {
                        handleResponse(stringBaseRespBean);
                    }


                    public void handleResponse(BaseRespBean<IncompleteQueryInfo> queryInfoBaseRespBean)
                    {
                        super.onNext(queryInfoBaseRespBean);
                        if (queryInfoBaseRespBean.isSuccess())
                        {

                            getMvpView().showQueryResult(queryInfoBaseRespBean.getData());
                        }
                        else
                        {
                            getMvpView().showQueryError(queryInfoBaseRespBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The error text goes straight to the view.
                        getMvpView().showQueryError(e.getMessage());
                    }
                });
                break;
            case MODE_CONFIRM:
                // Rounds after the first send 0 as the amount; only the call from startIncomplete
                // sends the real amount.
                model.requestCutpayment(pendingTradeNo, cardNo, 0, rapduList, taskIndex, new MyDisposableObserver<BaseRespBean<IncompleteQueryInfo>>(getMvpView())
                {
                    @Override
                    public void onNext(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
                    {
                        handleResponse(stringBaseRespBean);
                    }


                    public void handleResponse(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
                    {
                        super.onNext(stringBaseRespBean);
                        handleQueryResponse(stringBaseRespBean);
                    }
                });
        }

    }

    /**
     * This drives the confirm loop. A successful, finished reply ends the flow through
     * notifyQueryResult. A successful, unfinished reply has its commands run and posted with the
     * next round index. A failed reply powers off the reader and shows the reply's status and
     * message.
     */
    private void handleQueryResponse(BaseRespBean<IncompleteQueryInfo> stringBaseRespBean)
    {
        if (stringBaseRespBean.isSuccess())
        {
            final IncompleteQueryInfo queryInfo = stringBaseRespBean.getData();
            if (queryInfo.isFinish())
            {
                notifyQueryResult(queryInfo);
            }
            else
            {
                final List<CAPDU> capdus = queryInfo.getCapduList();
                // An unfinished reply that carries no commands cannot continue, so it is reported
                // as error 1001.
                if (capdus.isEmpty())
                {
                    powerOffReader();
                    getMvpView().showError(1001, "指令执行错误");
                }
                else
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            List<RAPDU> rapduList = CrbSendApduUtil
                                    .getInstance(reader).transiveAPDUSCheckSw(capdus);
                            int swState;
                            if (rapduList != null && rapduList.size() == capdus.size())
                            {
                                List<String> errSw = capdus.get(capdus.size() - 1).getSw(); // 最后一条指令的正确正确状态码
                                String resultSw = rapduList.get(rapduList.size() - 1).getSw(); // 相应的最后一条指令响应的状态码
                                if (errSw.contains(resultSw))
                                {
                                    swState = 0; // 状态码判断一致
                                }
                                else
                                {
                                    swState = 1; // 返回的指令不在service匹配的状态码中
                                }
                            }
                            else
                            {
                                swState = 1; // 指令执行两个list长度不一致
                            }
                            Log.e("rapduList", rapduList.toString());
                            // The round index comes from the server's reply plus one; a reply with
                            // taskIndex 2 makes the next request carry 3.
                            dispatchApduResult(rapduList, swState, queryInfo.getTaskIndex() + 1);
                        }
                    }).start();
                }

            }
        }
        else
        {
            powerOffReader();
            getMvpView().showError(stringBaseRespBean.getStatus(), stringBaseRespBean.getMessage());
        }
    }

    private void notifyQueryResult(IncompleteQueryInfo data)
    {
        // The reader is powered off before the view is told, so the view gets the result with the
        // card already released.
        powerOffReader();
        switch (mode)
        {
            case MODE_QUERY:
                getMvpView().showQueryResult(data);
                break;
            case MODE_CONFIRM:
                getMvpView().showConfirmResult(data);
                break;
        }
    }


    /**
     * power off reader
     */
    private void powerOffReader()
    {
        // The reader can be null when startIncomplete was called without a connected device.
        if (reader != null)
        {
            reader.powerOff();
        }
    }

    /**
     * 组装初始化指令
     *
     * @param capduList
     */
    public void buildInitialCapdus(List<CAPDU> capduList)
    {
        // Appends to the given list without clearing it. Seven commands are added, indexed 1 to 7
        // in list order, and each has its own one-element expected-status list, which
        // transceiveCapdus compares with the card's last response.
        List<String> sw1 = new ArrayList<>();
        sw1.add("9000");
        List<String> sw2 = new ArrayList<>();
        sw2.add("9000");
        List<String> sw3 = new ArrayList<>();
        sw3.add("9000");
        List<String> sw4 = new ArrayList<>();
        sw4.add("9000");
        List<String> sw5 = new ArrayList<>();
        sw5.add("9000");
        List<String> sw6 = new ArrayList<>();
        sw6.add("9000");
        List<String> sw7 = new ArrayList<>();
        sw7.add("9000");
        List<String> sw8 = new ArrayList<>();
        sw8.add("9000");
        List<String> sw9 = new ArrayList<>();
        sw9.add("9000");
        CAPDU capdu1 = new CAPDU();
        capdu1.setCapdu("00A4040008A000000632010105");
        capdu1.setIndex(1);
        capdu1.setSw(sw1);
        capduList.add(capdu1);

        CAPDU capdu2 = new CAPDU();
        capdu2.setCapdu("00B0950000");
        capdu2.setIndex(2);
        capdu2.setSw(sw2);
        capduList.add(capdu2);

        CAPDU capdu3 = new CAPDU();
        capdu3.setCapdu("00B0960000");
        capdu3.setIndex(3);
        capdu3.setSw(sw3);
        capduList.add(capdu3);

        CAPDU capdu4 = new CAPDU();
        capdu4.setCapdu("00B0970000");
        capdu4.setIndex(4);
        capdu4.setSw(sw4);
        capduList.add(capdu4);

        CAPDU capdu5 = new CAPDU();
        capdu5.setCapdu("00B201D400");
        capdu5.setIndex(5);
        capdu5.setSw(sw5);
        capduList.add(capdu5);

        CAPDU capdu6 = new CAPDU();
        capdu6.setCapdu("00B202D400");
        capdu6.setIndex(6);
        capdu6.setSw(sw6);
        capduList.add(capdu6);

        CAPDU capdu7 = new CAPDU();
        capdu7.setCapdu("805C000204");
        capdu7.setIndex(7);
        capdu7.setSw(sw7);
        capduList.add(capdu7);

        Log.e("指令集合", capduList.toString());
    }
}
