/*
 * Declares the user-account endpoints as a Retrofit service. Each method maps to an HTTP POST
 * under the userModule path and sends its request object as the body where one is given. Each
 * returns an RxJava Observable of BaseRespBean. Methods typed with a payload such as UserData or
 * AuthorizeResp decode that data into the response; the rest return a raw BaseRespBean with no
 * typed payload.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.tsmservice.entity.request.user.AuthorizeReq;
import com.mellebex.tsmservice.entity.request.user.CheckOldPasswordReq;
import com.mellebex.tsmservice.entity.request.user.CheckPamidReq;
import com.mellebex.tsmservice.entity.request.user.CheckUserInfo;
import com.mellebex.tsmservice.entity.request.user.CheckVerCode;
import com.mellebex.tsmservice.entity.request.user.ForgetPassword;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
import com.mellebex.tsmservice.entity.request.user.UpdatePasswordByOld;
import com.mellebex.tsmservice.entity.request.user.UploadRealNameInfo;
import com.mellebex.tsmservice.entity.request.user.UploadUserInfo;
import com.mellebex.tsmservice.entity.request.user.UserLogin;
import com.mellebex.tsmservice.entity.request.user.UserRegister;
import com.mellebex.tsmservice.entity.request.user.VerifyLogin;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;
import com.mellebex.tsmservice.entity.respond.user.CommonDataResp;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;
import com.mellebex.tsmservice.entity.respond.user.UploadRealNameInfoData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserServiceApi {
    String moduleName = "userModule";

    @POST(moduleName + "/login")
    Observable<BaseRespBean<UserData>> login(@Body UserLogin request);

    @POST(moduleName + "/loginout")
    Observable<BaseRespBean> loginOut();

    @POST(moduleName + "/register")
    Observable<BaseRespBean> register(@Body UserRegister request);

    @POST(moduleName + "/checkVerCode")
    Observable<BaseRespBean<UserData>> checkVerCode(@Body CheckVerCode req);

    @POST(moduleName + "/verifyLogin")
    Observable<BaseRespBean> verifyLogin(@Body VerifyLogin request);

    @POST(moduleName + "/updateCerInfo")
    Observable<BaseRespBean> updateCerInfo();

    @POST(moduleName + "/checkUserInfo")
    Observable<BaseRespBean> checkUserInfo(@Body CheckUserInfo request);

    @POST(moduleName + "/sendSMS")
    Observable<BaseRespBean> sendSMS(@Body SmsVerificationCode req);

    @POST(moduleName + "/forgetPassword")
    Observable<BaseRespBean> forgetPassword(@Body ForgetPassword req);

    @POST(moduleName + "/checkOldPassword")
    Observable<BaseRespBean> checkOldPassword(@Body CheckOldPasswordReq req);

    @POST(moduleName + "/updatePasswordByOld")
    Observable<BaseRespBean> updatePasswordByOld(@Body UpdatePasswordByOld req);

    @POST(moduleName + "/uploadRealNameInfo")
    Observable<BaseRespBean<UploadRealNameInfoData>> uploadRealNameInfo(@Body UploadRealNameInfo req);

    /**
     * Sends the same UploadRealNameInfo body type as uploadRealNameInfo but expects a
     * CommonDataResp payload instead of UploadRealNameInfoData.
     */
    @POST(moduleName + "/checkRealName")
    Observable<BaseRespBean<CommonDataResp>> checkRealName(@Body UploadRealNameInfo req);

    @POST(moduleName + "/getAliLoginInfo")
    Observable<BaseRespBean<AliLoginInfoResp>> getAliLoginInfo();

    @POST(moduleName + "/getRealNameStatus")
    Observable<BaseRespBean<RealNameStatusResp>> getRealNameStatus();

    /**
     * The server path is spelled aLiLogin while the method is aliLogin; only the annotation string
     * decides the URL, so renaming the method leaves the request unchanged.
     */
    @POST(moduleName + "/aLiLogin")
    Observable<BaseRespBean<UserData>> aliLogin(@Body ALiLoginReq req);

    @POST(moduleName + "/uploadUserInfo")
    Observable<BaseRespBean<UserData>> uploadUserInfo(@Body UploadUserInfo req);

    @POST(moduleName + "/checkAuthorize")
    Observable<BaseRespBean<AuthorizeResp>> checkAuthorize(@Body AuthorizeReq req);

    /**
     * Takes the same AuthorizeReq body as checkAuthorize but returns no typed payload.
     */
    @POST(moduleName + "/confirmAuthorize")
    Observable<BaseRespBean> confirmAuthorize(@Body AuthorizeReq req);

    @POST(moduleName + "/getUserInfo")
    Observable<BaseRespBean<UserData>> getUserInfo();

    @POST(moduleName + "/checkPamid")
    Observable<BaseRespBean> checkPamid(@Body CheckPamidReq req);
}
