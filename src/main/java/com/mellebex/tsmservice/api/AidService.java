/*
 * Single Retrofit endpoint that posts an AidReq to aidModule/getMobileAid and emits the reply as
 * BaseRespBean<AidData>.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.aid.AidReq;
import com.mellebex.tsmservice.entity.respond.aid.AidData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AidService {
    String moduleName="aidModule";
    /**
     * 获取aid
     */

    @POST(moduleName+"/getMobileAid")
    Observable<BaseRespBean<AidData>> getMobileAid(@Body AidReq tReq);
}
