/*
 * Retrofit declarations for ride-activity endpoints: querying applied activities, fetching
 * evaluation options, listing rides still awaiting evaluation, and submitting an evaluation. All
 * four share the ActivityBaseReqBean body type, so which fields must be set depends on the call.
 * The pending list comes back as a List inside BaseRespBean.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.activity.ActivityBaseReqBean;
import com.mellebex.tsmservice.entity.respond.activity.ActivityAppleyQueryResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivityServiceApi {
    /**
     * This is a three-segment prefix, unlike the one-word prefixes of the other APIs, so these
     * endpoints sit deeper under the same base URL.
     */
    String moduleName = "qrcodePoject/qrcode/activityModule";
    /**
     * 查询申请活动列表接口
     */
    @POST(moduleName + "/activity/apply/query")
    Observable<BaseRespBean<ActivityAppleyQueryResBean>> activityApplyQuery(@Body ActivityBaseReqBean request);


    /**
     * 获取评价选项接口
     */
    @POST(moduleName + "/activity/evaluate/query")
    Observable<BaseRespBean<EvaluationItemResBean>> getEvaluationItem(@Body ActivityBaseReqBean request);

    /**
     * 获取待评价列表接口
     */
    @POST(moduleName + "/activity/noEvaluateList")
    Observable<BaseRespBean<List<EvaluationListResBean>>> getEvaluationList(@Body ActivityBaseReqBean request);

    /**
     * 提交乘车评价
     */
    @POST(moduleName + "/activity/evaluate")
    Observable<BaseRespBean> ridingEvaluate(@Body ActivityBaseReqBean request);
}
