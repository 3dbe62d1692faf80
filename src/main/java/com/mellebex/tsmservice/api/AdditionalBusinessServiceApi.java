/*
 * Retrofit endpoints under additionalBusiness for advertising, service-business actions, home
 * business data and the city list, each returning an RxJava Observable of BaseRespBean;
 * loadAdvertising's payload is a List.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.additionalBusiness.HomeBusinessBean;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;
import com.mellebex.tsmservice.entity.request.additionalBusiness.StartAdvertising;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.HomeBusinessRespBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewHomeData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdditionalBusinessServiceApi {

    String moduleName = "additionalBusiness";

    /**
     * 首页广告（轮播）
     */
    @POST(moduleName + "/loadAdvertising")
    Observable<BaseRespBean<List<AdvertisingData>>> loadAdvertising(@Body StartAdvertising startAdvertising);

    /**
     * 服务业务接口：查询状态、开启、下载
     */
    @POST(moduleName + "/serviceBusiness")
    Observable<BaseRespBean<HomeBusinessRespBean>> serviceBusiness(
            @Body BaseReqBean<HomeBusinessBean> tStartMyUniteCodeReq);


    /**
     * Takes the same BaseReqBean<HomeBusinessBean> body as serviceBusiness, so one request object
     * can feed either call, but the reply is parsed into NewHomeData.
     */
    @POST(moduleName + "/homeBusiness")
    Observable<BaseRespBean<NewHomeData>> homeBusiness(
            @Body BaseReqBean<HomeBusinessBean> tStartMyUniteCodeReq);


    /**
     * Sends an untyped BaseReqBean, so no payload type is checked at compile time.
     */
    @POST(moduleName + "/getUniteCity")
    Observable<BaseRespBean<NFCCity>> getUniteCity(@Body BaseReqBean tBaseReqBean);

}
