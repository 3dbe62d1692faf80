/*
 * Runs server-side card business flows. Each operation builds an XML request with XmlCreate, and
 * postXml sends it to STREAMURL, or the dev constant when that is empty. The manager is its own
 * HTTP handler: onSuccess and OnFailure store or clear responseBody, which every caller reads
 * right after postXml returns. applyPayOrder, doRefund, queryAbnormalOrder and queryPayResult
 * parse the first "business" element and return it. doLoad and fillUp instead go through
 * handleResponse. While the server reports unfinished, handleResponse hands the next Capdu list to
 * LorvitroRequest to run on the reader. sendApduList posts executed results back and re-enters
 * handleResponse. businessType and orderNo are shared state that must be set before that loop
 * starts.
 */
package com.mellebex.lorvitro.load.apdu;

import android.content.Context;
import android.text.TextUtils;

import com.mellebex.lorvitro.load.bean.BusinessType;
import com.mellebex.lorvitro.load.bean.Capdu;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrder;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrderInfo;
import com.mellebex.lorvitro.load.bean.LorvitroFillUp;
import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;
import com.mellebex.lorvitro.load.bean.LorvitroPayResult;
import com.mellebex.lorvitro.load.bean.NextBusiRespInfo;
import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.load.http.AsyncHttpClient;
import com.mellebex.lorvitro.load.http.SimpleResponseHandler;
import com.mellebex.lorvitro.load.util.LogUtilLoad;
import com.lorvitro.se.LorvitroReader;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 交通通用行业
 *
 */
public class LorvitroManager extends SimpleResponseHandler {
    /**
     * 操作回调
     */
    LorvitroCallback callback;
    /**
     * http请求
     */
    private AsyncHttpClient httpClient;

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String tag = this.getClass().getSimpleName();
    /**
     * Null until setLorvitroReader is called. resetState powers it off, and doLoad and fillUp pass
     * it to the request.
     */
    LorvitroReader lorvitroReader;
    /**
     * 请求处理
     */
    LorvitroRequest request;
    /**
     * Used only as the context argument to httpClient.post.
     */
    private Context context;
    /**
     * 响应正文
     */
    private String responseBody = null;
    /**
     * 请求的URL
     */
    private String requestUrl = "";
    /**
     * 当前业务操作类型
     */
    int businessType = -1;
    /**
     * 当前操作步骤
     */
    int step = 1;
    /**
     * 是否继续操作
     */
    boolean continueFlag = false;
    Rapdu lastRapdu = null;
    /**
     * Set by doLoad and fillUp, then read by sendApduList to tag each next-step message with the
     * same order.
     */
    private String orderNo="";

    /**
     * 重置状态
     */
    final void resetState() {
        // Restores the first step and clears the stored response. requestUrl is set to STREAMURL
        // without the dev fallback that postXml applies. The reader is powered off, so
        // setLorvitroReader must have been called first.
        step = 1;
        responseBody = null;
        requestUrl = LorvitroBaseConfig.STREAMURL;
        lorvitroReader.powerOff();
    }

    /**
     * Field initializers run before this body, whatever their position in the file, so
     * resultCallback is already built when it is passed to LorvitroRequest.
     */
    public LorvitroManager(Context context) {
        this.context = context;
        this.httpClient = new AsyncHttpClient(true);
        request = new LorvitroRequest(resultCallback);
    }

    /**
     * 本地APDU执行回调
     */
    private ApduLocalMultiExeCallback apduCallback = new LocalExeCallbackImpl(this);

    /**
     * 本地多条指令执行完后，将结果发送返回服务器侧
     * @param sequence    指令序列值
     * @param rapduList   SE应用执行返回的结果
     * @param flagType    此阶段业务类型
     */
    final void sendApduList(int sequence, List rapduList, int flagType) {
        // Copies into a typed list; a null or empty input becomes an empty list.
        List<Rapdu> tempApdus = new ArrayList<Rapdu>();
        if (rapduList != null && rapduList.size() > 0) {
            tempApdus.addAll(rapduList);
        }
        LogUtilLoad.d("rapdus temp size:" + tempApdus.size());
        String xml = "";
        // Load results go out with code "76" and fill-up results with "77". Any other businessType
        // leaves xml empty, and postXml still sends it because it only skips null.
        switch (businessType) {
            case LorvitroBaseConfig.BUSINESS_TYPE_LOAD:
                LogUtilLoad.i(tag, "圈存");
                xml = XmlCreate.operApduListNextXml("76", orderNo, flagType, sequence, tempApdus);
                break;
            case LorvitroBaseConfig.BUSINESS_TYPE_FILLUP:
                LogUtilLoad.i(tag, "补登");
                xml = XmlCreate.operApduListNextXml("77", orderNo, flagType, sequence, tempApdus);
                break;
        }
        // handleResponse reads the responseBody that onSuccess or OnFailure stored while this post
        // was handled.
        postXml(xml);
        handleResponse(null);
    }


    /**
     * 向服务器发送http请求，以及获取返回体
     * @param request  请求信息
     */
    private void postXml(String request){
        // responseBody is not cleared here; it changes only when onSuccess or OnFailure runs. A
        // null request therefore leaves the previous body in place.
        if(request != null){
            // An unset STREAMURL falls back to the dev endpoint constant.
            if (TextUtils.isEmpty(LorvitroBaseConfig.STREAMURL)) {
                requestUrl = LorvitroBaseConfig.STREAMURL_DEV;
            } else {
                requestUrl = LorvitroBaseConfig.STREAMURL;
            }
            LogUtilLoad.d(tag, "request url:" + LorvitroBaseConfig.STREAMURL);
            LogUtilLoad.d(tag, "reqeust content:" + request);
            try {
                // Sent as UTF-8 text/xml with this object as the response handler. A charset
                // failure is caught and ignored, and then nothing is sent.
                StringEntity entity = new StringEntity(request, "UTF-8");
                httpClient.post(context, requestUrl,entity,"text/xml", this);
            } catch (UnsupportedCharsetException e1) {
            }
        }
    }

    /**
     * 将服务器返回的响应内容解析
     */
    private void handleResponse(String data) {
        // A null body means no successful reply was stored, which is reported as
        // STATUS_REQUEST_FAILURE (153).
        if (responseBody == null) {
            resultCallback.notifyFailure(
                    LorvitroBaseConfig.STATUS_REQUEST_FAILURE,
                    new Error("服务器连接失败"));
        } else {
            // Only the first parsed "business" element is examined.
            List<NextBusiRespInfo> businfos = XmlParserUtil.parseXml2List(responseBody, "business",
                    NextBusiRespInfo.class);
            // Always null, so a finished flow other than fill-up reports success with a null
            // Rapdu.
            final Rapdu rapdu = null;
            // A null list or null first entry is reported as STATUS_DATA_PARSE_FAILURE (152).
            if (businfos == null || businfos.get(0) == null) {
                resultCallback.notifyFailure(
                        LorvitroBaseConfig.STATUS_DATA_PARSE_FAILURE,
                        new Error("数据解析失败"));
                return;
            }
            NextBusiRespInfo busiInfo = businfos.get(0);
            LogUtilLoad.i(tag, "isFinish:" + busiInfo.getFinishFlag());
            LogUtilLoad.i(tag, "operRes:" + busiInfo.getOperationResult());
            // Any result other than 1000000 is passed on as the failure code. Concatenating with
            // "" turns a null description into the text "null".
            if (LorvitroBaseConfig.STATUS_BUS_SUCCESS != busiInfo.getOperationResult()) {
                // 服务器端返回 操作结果值为STATUS_BUS_SUCCESS：业务处理成功
                resultCallback.notifyFailure(busiInfo.getOperationResult(), new Error(busiInfo.getOperationDes()+""));
                return;
            }

            // 执行结束
            if (busiInfo.getFinishFlag() == LorvitroBaseConfig.FINISHFLAG_FINISH) {
                switch (businessType) {
                    // Fill-up reparses the same body as LorvitroFillUp and reports the first
                    // entry, or null if parsing gave no list.
                    case LorvitroBaseConfig.BUSINESS_TYPE_FILLUP:
                        List<LorvitroFillUp> fillUps = XmlParserUtil.parseXml2List(responseBody, "business",
                                LorvitroFillUp.class);
                        final Object fillUpsObj;
                        if (fillUps != null) {
                            fillUpsObj = fillUps.get(0);
                            resultCallback.notifyEndSuccess(fillUpsObj);
                        } else {
                            fillUpsObj = null;
                            resultCallback.notifyEndSuccess(fillUpsObj);
                        }
                        break;

                    default:
                        resultCallback.notifySuccess(rapdu);
                        break;
                }
            } else {
                // 未执行结束
                continueFlag = false;
                // The server's next command list replaces the request's list and runs at once,
                // continuing the step loop.
                List<Capdu> capdus = XmlParserUtil.getApduNext(responseBody);
                request.setCapduList(capdus);
                request.run();
            }
        }
    }


    /**
     * Leaves businessType unchanged. Returns null when no body was stored or the first parsed
     * entry is null.
     */
    public LorvitroPayOrderInfo applyPayOrder(String tradeNo,String type,String loadAmount,int terminalType,int paymentId) {
        LorvitroPayOrderInfo order = null;
        String request = XmlCreate.applyPayOrder(tradeNo, type,
                loadAmount, terminalType, paymentId);
        postXml(request);

        if (responseBody != null) {
            List<LorvitroPayOrderInfo> orderList = XmlParserUtil.parseXml2List(responseBody,
                    "business", LorvitroPayOrderInfo.class);
            LogUtilLoad.i(tag, "orderList:" + orderList);
            if (orderList != null && orderList.get(0)!=null) {
                order = orderList.get(0);
            }
        }
        return order;
    }

    /**
     * @param type   圈存类型
     * @param orderNo  圈存订单号
     * @param ticId    卡ID
     * @param money   圈存金额
     */
    public void doLoad(int type,String orderNo,String ticId,int money ){
        // 1 equals BUSINESS_TYPE_LOAD, so sendApduList will pick the load message code for this
        // order.
        this.orderNo = orderNo;
        businessType = 1;
        String xml = XmlCreate.loadXml(type, orderNo, ticId,
                money);
        postXml(xml);
        // The reader is handed over before handleResponse, which may run the server's commands on
        // it.
        request.setLorvitroReader(lorvitroReader);
        handleResponse(null);
    }

    /**
     * 圈存退款
     * @param orderNo   退款订单号
     */
    public BusinessType doRefund(String orderNo) {
        // Sets the refund type, but the reply is parsed right here rather than through
        // handleResponse.
        businessType = LorvitroBaseConfig.BUSINESS_TYPE_REFUND;
        String xml = XmlCreate.refund(orderNo);
        postXml(xml);
        BusinessType business = null;
        if (responseBody != null) {
            List<BusinessType> businessList = XmlParserUtil.parseXml2List(responseBody,
                    "business", BusinessType.class);
            LogUtilLoad.i(tag, "orderList:" + businessList);
            if (businessList != null && businessList.get(0)!=null) {
                business = businessList.get(0);
            }
        }
        return business;
    }

    /**
     * @param orderNo 补登订单号
     * @param fillUpAmount
     */
    public void fillUp(String orderNo,String fillUpAmount){
        // The order number is stored before posting so later next-step messages carry it.
        this.orderNo = orderNo;

        // 包装交易请求参数并请求交易
        String fillupXml = XmlCreate.fillUpXml(orderNo, fillUpAmount);
        postXml(fillupXml);
        // Set after posting but before handleResponse, the first code here that reads it.
        businessType = LorvitroBaseConfig.BUSINESS_TYPE_FILLUP;
        request.setLorvitroReader(lorvitroReader);
        handleResponse(null);

    }

    /**
     * @param orderNo 订单号
     * @param type 查询类型
     */
    public LorvitroAbnormalOrder queryAbnormalOrder(String orderNo,int type){
        // Returns the first order. When its orderResult is 1, the same body is also parsed for
        // "exeOrder" details and attached.
        LorvitroAbnormalOrder order = null;
        postXml(XmlCreate.queryAbnormalOrder(orderNo,type));

        if(responseBody != null){
            List<LorvitroAbnormalOrder> list = XmlParserUtil.parseXml2List(responseBody, "business",
                    LorvitroAbnormalOrder.class);
            LogUtilLoad.i(tag, "abnormal list:" + list);
            if (list != null && !list.isEmpty()) {
                order = list.get(0);
                if (order.getOrderResult() == 1) {
                    LogUtilLoad.i(tag, "abnormal order");
                    List<LorvitroAbnormalOrderInfo> infoList = XmlParserUtil.parseXml2List(responseBody, "exeOrder",
                            LorvitroAbnormalOrderInfo.class);
                    LogUtilLoad.i(tag, "abnormal:" + infoList);
                    order.setOrderInfos(infoList);
                }
            }
        }

        return order;
    }

    /**
     * @param payOrderId     支付订单号
     * @param bankOrderId    银行订单号
     */
    public LorvitroPayResult queryPayResult(String payOrderId,String bankOrderId){
        // Returns the first parsed result, or null when no body was stored or the first entry is
        // null.
        LorvitroPayResult payResult = null;

        postXml(XmlCreate.queryPayResult(payOrderId, bankOrderId));

        if(responseBody != null){
            List<LorvitroPayResult> orderList = XmlParserUtil.parseXml2List(responseBody, "business",
                    LorvitroPayResult.class);
            LogUtilLoad.i(tag, "payResult:" + orderList);
            if (orderList != null && orderList.get(0)!=null) {
                payResult = orderList.get(0);
            }
        }


        return payResult;
    }


    /**
     * 获取本地APDU执行回调
     */
    protected ApduLocalMultiExeCallback getApduLocalMultiExeCallback() {
        // Returns the LocalExeCallbackImpl built with this manager during field initialization.
        return apduCallback;
    }

    /**
     * 处理方法的回调
     */
    private ApduResultDispatcher resultCallback = new ManagerCallback(this);


    /**
     * Clearing the body makes the next handleResponse report a request failure.
     */
    @Override
    public void OnFailure(String content, Throwable error) {
        LogUtilLoad.d(tag, "response error:" + content);
        LogUtilLoad.e(tag, "response error:" + error.getMessage());
        responseBody = null;
    }

    /**
     * Stores the raw reply and replaces any earlier one.
     */
    @Override
    public void onSuccess(String content) {
        LogUtilLoad.d(tag, "response:" + content);
        responseBody = content;
    }

    /**
     * 保存回调
     */
    protected void setCallback(LorvitroCallback callback) {
        this.callback = callback;
    }

    /**
     * 请求选择applet
     * @param applet    应用AID
     */
    protected void requestSelectApplet(String applet) {
        // Marks the request as fetching local data, then runs a single select command with
        // sequence 0 that expects "9000".
        request.isGetLocalData(true);
        String command = buildSelectCommand(applet);
        Capdu detail = new Capdu(0, command, "9000");
        request.setCapdu(detail);
        request.run();
    }

    /**
     * Builds the same command as LorvitroCardInfoUtil: a 16-character id gives length "08" after
     * the four-byte header, and "3f00" gets its own prefix.
     */
    private String buildSelectCommand(String id) {
        String result;
        String lh, ll;
        String hl = Integer.toHexString(id.length() / 2);
        lh = "00".substring(0, "00".length() - hl.length());
        ll = lh + hl;
        if (id.equalsIgnoreCase("3f00"))
            result = "00A40000" + ll + id;
        else
            result = "00A40400" + ll + id;
        return result;
    }

    /**
     * 设置操作对象
     */
    public void setLorvitroReader(LorvitroReader lorvitroReader) {
        // Must be called before doLoad, fillUp or resetState, each of which uses the reader.
        this.lorvitroReader = lorvitroReader;
    }
}
