/*
 * Request naming one proof by its proofNo, for a refund.
 */
package com.mellebex.tsmservice.entity.request.core;

public class ProofRefundReq {
    private String proofNo;

    public void setProofNo(String proofNo) {
        this.proofNo = proofNo;
    }
}
