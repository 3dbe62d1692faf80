package com.mellebex.trafficcardservice.mvp.contract;

/**
 * The delete-success screen's name for DeleteCardContract: its nested types are DeleteCardContract's.
 */
public interface DeleteCardSuccessContract extends DeleteCardContract {
}
