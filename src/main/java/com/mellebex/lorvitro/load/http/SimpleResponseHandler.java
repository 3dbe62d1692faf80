/*
 * Both callbacks are no-ops by default, so subclasses override only what they need.
 */
package com.mellebex.lorvitro.load.http;

/**
 * HTTP应答的回调：200时得到应答正文，否则得到正文（可能为null）与原因。
 */
public class SimpleResponseHandler {

	public void onSuccess(String content) {
	}

	public void OnFailure(String content, Throwable error) {
	}
}
