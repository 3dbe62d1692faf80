/*
 * Retrofit endpoints under appModule for messages, version checks, FAQ categories, feedback and
 * push-message settings, each returning an RxJava Observable of BaseRespBean. The two feedBack
 * overloads are told apart only by argument type: a MessagePage body goes to messages and yields
 * MessagePageData, while a FeedBack body goes to feedBack with no typed payload. readMessage also
 * parses its reply as MessagePageData.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.app.CloseOrOpenPushMsg;
import com.mellebex.tsmservice.entity.request.app.FeedBack;
import com.mellebex.tsmservice.entity.request.app.MessagePage;
import com.mellebex.tsmservice.entity.request.app.ReadMessage;
import com.mellebex.tsmservice.entity.respond.app.CheckVersionData;
import com.mellebex.tsmservice.entity.respond.app.FaqTypeListData;
import com.mellebex.tsmservice.entity.respond.app.MessagePageData;
import com.mellebex.tsmservice.entity.respond.app.QueryPushMsgStateData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppServiceApi {

    /**
     * Joined to each path, e.g. moduleName + "/checkVersion" becomes appModule/checkVersion,
     * resolved against the Retrofit base URL.
     */
    String moduleName = "appModule";

    /**
     * 查询消息列表
     */
    @POST(moduleName + "/messages")
    Observable<BaseRespBean<MessagePageData>> feedBack(@Body MessagePage messagePage);

    /**
     * 校验版本更新
     */
    @POST(moduleName + "/checkVersion")
    Observable<BaseRespBean<CheckVersionData>> checkVersion(@Body BaseReqBean baseReqBean);

    /**
     * 查询问答分类
     */

    @POST(moduleName + "/faqTypeList")
    Observable<BaseRespBean<FaqTypeListData>> faqTypeList(@Body BaseReqBean baseReqBean);


    /**
     * 用户推送消息已读
     */

    @POST(moduleName + "/readMessage")
    Observable<BaseRespBean<MessagePageData>> readMessage(@Body ReadMessage pushMessagesRead);

    /**
     * 问题反馈
     */
    @POST(moduleName + "/feedBack")
    Observable<BaseRespBean> feedBack(@Body FeedBack reqBean);

    /**
     * 关闭或开启推送消息
     */

    @POST(moduleName + "/closeOrOpenPushMsg")
    Observable<BaseRespBean> closeOrOpenPushMsg(@Body BaseReqBean<CloseOrOpenPushMsg> baseReqBean);

    /**
     * 查询推送状态
     */
    @POST(moduleName + "/queryPushMsgState")
    Observable<BaseRespBean<QueryPushMsgStateData>> queryPushMsgState(@Body BaseReqBean baseReqBean);
}
