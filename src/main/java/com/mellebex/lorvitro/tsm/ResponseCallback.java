/*
 * One method per outcome; the type of result depends on operationId.
 */
package com.mellebex.lorvitro.tsm;

/**
 * 操作结果回调：operationId 标明是哪一项操作（设备连接、绑定、上下电、TSM业务等）。
 */
public interface ResponseCallback {

	void onOperSuccess(int operationId, Object result);

	void onOperFailure(int operationId, Error error);
}
