/*
 * Single Retrofit endpoint that posts a PolicyInfoReq to insuranceModule/getPolicyInfo and emits
 * the reply as an Observable of BaseRespBean<PolicyInfoData>.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.insurance.PolicyInfoReq;
import com.mellebex.tsmservice.entity.respond.insurance.PolicyInfoData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InsuranceServicrApi {

    String moduleName = "insuranceModule";
    @POST(moduleName + "/getPolicyInfo")
    Observable<BaseRespBean<PolicyInfoData>> getPolicyInfo(@Body PolicyInfoReq tPolicyInfoReq);


}
