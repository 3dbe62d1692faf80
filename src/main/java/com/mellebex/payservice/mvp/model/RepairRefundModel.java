/*
 * Submits a repair refund by wrapping the voucher number in a ProofRefundReq and posting it
 * through SeManageServiceApi. The call runs on the io scheduler and the result is delivered to the
 * observer on the main thread.
 */
package com.mellebex.payservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.payservice.mvp.contract.RepairRefundContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.ProofRefundReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 维修退款：按凭证号申请退款
 */
public class RepairRefundModel implements RepairRefundContract.RepairRefundModelApi {

    @Override
    public void submitRefund(String voucher, DisposableObserver<BaseRespBean> observer) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        ProofRefundReq req = new ProofRefundReq();
        // No format check happens here; VoucherChecker holds the local rule for voucher numbers.
        req.setProofNo(voucher);
        api.proofRefund(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
